/*
 * Fills the share list: it reads the ranked names and targets from the share info, attaches each
 * target to the activity, sorts the targets so that preferred names come first, and adds them to
 * the adapter. Finally it posts a ShareUiUpdater to the UI thread.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetLoader implements Runnable {
	final ShareActionDialogFragment fragment;
	public ShareTargetLoader(ShareActionDialogFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try{
			if(fragment.getActivity() != null) {
				Clock.start();
				List<String> preferredNames = fragment.getShareInfo().getRankedNames();
				ArrayList<ActionItem> shareTargets = fragment.getShareInfo().getShareTargets();
				FragmentActivity activity = fragment.getActivity();
				
				for (ActionItem shareTarget: shareTargets) {
					// onAttach must run before sorting, because the comparator breaks ties by
					// getTitle and ActivityShareTarget sets its title in onAttach.
					shareTarget.onAttach(activity);
				}
				
				new ShareTargetSorter(preferredNames, null).sortTargets(shareTargets);
				
				for (ActionItem shareTarget: shareTargets) {
					ShareActionDialogFragment.getShareAdapter(fragment).addItem(shareTarget);
				}
				
				// The activity is checked again because the fragment can lose it while targets
				// load, and runOnUiThread needs it.
				if(fragment.getActivity() != null){
					fragment.getActivity().runOnUiThread(new ShareUiUpdater(ShareTargetLoader.this));
				}
				
			}
		} catch(Exception e){
			//Well DO Nothing now
		}
	}
}
