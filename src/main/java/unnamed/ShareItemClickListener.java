/*
 * Handles a tap in the share list: records the tapped row's label as the selected name in the
 * fragment's share info, runs that row's action, then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActionDialogFragment fragment;

    public ShareItemClickListener(final ShareActionDialogFragment saf) {
        this.fragment = saf;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Retrieve the action item name from model
        String name = ShareActionDialogFragment.getShareAdapter(fragment).getLabel(position);
        fragment.getShareInfo().setSelectedName(name);
        ShareActionDialogFragment.getShareAdapter(fragment).executeItem(view.getContext(), position);
        fragment.dismiss();
    }
}
