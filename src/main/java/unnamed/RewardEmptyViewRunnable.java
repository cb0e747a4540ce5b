/*
 * Runnable that shows the view through DisplayUtils2 when show is true and hides it otherwise;
 * both values are fixed at construction, so an instance always applies the same choice.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.reward.RewardListFragment;

public class RewardEmptyViewRunnable implements Runnable {
    final RewardListFragment fragment;
    final boolean show;
    final View view;

    public RewardEmptyViewRunnable(RewardListFragment fragment, boolean show, View view) {
        this.fragment = fragment;
        this.show = show;
        this.view = view;
    }

    @Override
    public void run() {
        if (show) {
            DisplayUtils2.show(view);
        } else {
            DisplayUtils2.hide(view);
        }
    }
}
