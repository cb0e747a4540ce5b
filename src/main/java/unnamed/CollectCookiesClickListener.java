/*
 * Handles a click by handing the fixed fragment to its TranFragmentPresenter's onCollectCookies;
 * the presenter is looked up again on each click rather than stored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;

public class CollectCookiesClickListener implements View.OnClickListener {
    /**
     * Set once; used for both presenter lookups and passed on to onCollectCookies.
     */
    final TranFragment fragment;

    public CollectCookiesClickListener(TranFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless the fragment's presenter is a TranFragmentPresenter.
        if (TranFragment.getPresenter(fragment) instanceof TranFragmentPresenter) {
            TranFragmentPresenter presenter = (TranFragmentPresenter) TranFragment.getMainPresenter(fragment);
            presenter.onCollectCookies(fragment);
        }
    }
}
