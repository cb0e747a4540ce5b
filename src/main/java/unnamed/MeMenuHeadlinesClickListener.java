/*
 * Click listener that forwards each click, with the clicked view, to the headlines view's
 * onHeaderClick.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.MeMenuHeadlinesView;

public final class MeMenuHeadlinesClickListener implements View.OnClickListener {
    private final MeMenuHeadlinesView headlines;

    private MeMenuHeadlinesClickListener(MeMenuHeadlinesView headlines) {
        this.headlines = headlines;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnClickListener of(MeMenuHeadlinesView view) {
        return new MeMenuHeadlinesClickListener(view);
    }

    @Override
    public void onClick(View view) {
        headlines.onHeaderClick(view);
    }
}
