/*
 * Click handler that lifts the share adapter's limit, hides the clicked view, then refreshes the
 * list so the items that were held back appear.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

public class ClearHistoryListener implements  View.OnClickListener {
    final ShareActionDialogFragment fragment;

    public ClearHistoryListener(final ShareActionDialogFragment saf) {
        this.fragment = saf;
    }
        @Override
        public void onClick(View view) {
            ShareActionDialogFragment.getShareAdapter(fragment).disableLimit();
            view.setVisibility(View.GONE);
            ShareActionDialogFragment.getShareAdapter(fragment).notifyDataSetChanged();
        }
}
