/*
 * Keeps the presenter's locationEnabled flag in step with a toggle whose checked state means "hide
 * location". Each time the toggle becomes checked, it posts CreatePostHideLocationEvent.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordelio.android.group.core.otto.CreatePostHideLocationEvent;

class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PostCreateMediaPresenter owner;

    LocationToggleListener(PostCreateMediaPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is inverted, so a checked box makes submitPost send false for location.
        this.owner.locationEnabled = !isChecked;
        if (!this.owner.locationEnabled) {
            EventBus2.post(new CreatePostHideLocationEvent());
        }
    }
}
