/*
 * Runs on the UI thread once loading is done. It shows the fragment's more button only when the
 * adapter reports its limit exceeded, otherwise hides it, and then refreshes the list.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

class ShareUiUpdater implements Runnable {
	final ShareTargetLoader loader;

	ShareUiUpdater(ShareTargetLoader shareTargetLoader) {
		this.loader = shareTargetLoader;
	}

	@Override
	public void run() {
		try{
			if(ShareActionDialogFragment.getShareAdapter(this.loader.fragment).isLimitExceeded()){
				this.loader.fragment.moreButton.setVisibility(View.VISIBLE);
			} else {
				this.loader.fragment.moreButton.setVisibility(View.GONE);
			}
			ShareActionDialogFragment.getShareAdapter(this.loader.fragment).notifyDataSetChanged();
		} catch(Exception e){
			//Do Nothing Now
		}
	}
}
