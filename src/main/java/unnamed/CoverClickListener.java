/*
 * Click listener that asks the cover view's presenter to refresh, doing nothing while the view has
 * no presenter.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.base.CoverView;

public class CoverClickListener implements View.OnClickListener {

    private final CoverView coverView;

    public CoverClickListener(CoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        if (coverView.getPresenter() != null) {
            coverView.getPresenter().refresh();
        }
    }

}
