/*
 * Turns swipes on the group list into FeaturedHomeScrollEvent posts on the module-name channel,
 * carrying true from onSwipeDown and false from onSwipeUp. Nothing is posted while the module
 * marks the list as resting at its top. On onSwipeUp with the last row visible, the true event
 * goes out instead and the false one is skipped. Each of the two events is created once and
 * reused.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.otto.home.FeaturedHomeScrollEvent;

class TopBottomScrollHandler
		extends ScrollDirectionTouchListener {

	private FeaturedHomeScrollEvent bottomScrollEvent;
	private FeaturedHomeScrollEvent topScrollEvent;
	final GroupListModule module;

	TopBottomScrollHandler(GroupListModule groupListModule) {
		this.module = groupListModule;
	}

	private FeaturedHomeScrollEvent getBottomScrollEvent() {
		if (this.bottomScrollEvent == null) {
			this.bottomScrollEvent = new FeaturedHomeScrollEvent(false);
		}
		return this.bottomScrollEvent;
	}

	private FeaturedHomeScrollEvent getTopScrollEvent() {
		if (this.topScrollEvent == null) {
			this.topScrollEvent = new FeaturedHomeScrollEvent(true);
		}
		return this.topScrollEvent;
	}

	private boolean notifyIfAtEnd() {
		// Example: last visible position 19 in a 20-row list gives 19 + 1 == 20, so the end is
		// reached.
		if (module.listView.getLastVisiblePosition() + 1 == module.listView.getCount()) {
			EventBus2.post(module.getModuleName(), getTopScrollEvent());
			return true;
		}
		return false;
	}

	@Override
	protected void onSwipeDown() {
		if (!module.scrolledToTop && !TextUtils.isEmpty(module.getModuleName())) {
			EventBus2.post(module.getModuleName(),
			                       getTopScrollEvent());
		}
	}

	@Override
	protected void onSwipeUp() {
		if (!module.scrolledToTop && !notifyIfAtEnd() && !TextUtils.isEmpty(module.getModuleName())) {
			EventBus2.post(module.getModuleName(),
			                       getBottomScrollEvent());
		}
	}
}
