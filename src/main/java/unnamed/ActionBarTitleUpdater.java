/*
 * Applies an UpdateActionBarTitlesEvent to the owner presenter's action bar. It is a Runnable so
 * the change can be posted to the main thread, and it does nothing when the activity or its action
 * bar is absent.
 */
package unnamed;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.actionbar.UpdateActionBarTitlesEvent;

class ActionBarTitleUpdater
implements Runnable {
	final PostCreateMediaPresenter owner;
	final UpdateActionBarTitlesEvent event;

	ActionBarTitleUpdater(PostCreateMediaPresenter owner, UpdateActionBarTitlesEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void run() {
		if (owner.activity != null) {
			ActionBar supportActionBar = this.owner.activity.getSupportActionBar();
			if (supportActionBar != null) {
				// Null or empty titles and subtitles are skipped. A null field leaves the bar's
				// current text in place rather than blanking it.
				if (!TextUtils.isEmpty((CharSequence)this.event.title)) {
					supportActionBar.setTitle(this.event.title);
				}
				if (!TextUtils.isEmpty((CharSequence)this.event.subtitle)) {
					supportActionBar.setSubtitle(this.event.subtitle);
				}
			}
		}
	}
}
