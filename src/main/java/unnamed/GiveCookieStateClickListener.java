/*
 * Click listener that hands every click, with the clicked view, to the button's onGiveClick;
 * instances come only from create, as the constructor is private.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.GiveCookieStateButtonView;

public final class GiveCookieStateClickListener implements View.OnClickListener {
    private final GiveCookieStateButtonView view;

    private GiveCookieStateClickListener(GiveCookieStateButtonView view) {
        this.view = view;
    }

    public static View.OnClickListener create(GiveCookieStateButtonView view) {
        return new GiveCookieStateClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onGiveClick(v);
    }
}
