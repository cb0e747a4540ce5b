/*
 * Listens on the event bus for the group-creation screen and forwards each event to the fragment
 * in the main container, after a null and instanceof check. Submitting calls submitGroup and
 * closes the activity with RESULT_OK on success; picker, selection and crop events reach the
 * fragment's image methods. Construction wires the activity's navigation helper into a
 * PendingActionHandler that is registered through the inherited addListener.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.availableGroup.GroupCreateFragment;
import com.lordelio.android.chat.otto.post.ImageCropEvent;
import com.lordelio.android.chat.otto.post.ImagePickerEvent;
import com.lordelio.android.chat.otto.post.ImageSelectedEvent;
import com.evmevo.android.lib.ui.group.otto.CallCreateGroupApiEvent;
import com.squareup.otto.Subscribe;

/**
 * Routes group-creation events to the GroupCreateFragment shown in the container; events arriving
 * while another fragment is shown are dropped.
 */
public class GroupCreateEventHandler extends ToastPresenter {

    AppNavigator navHelper;
    PendingActionHandler navigator;
    BaseActivity activity;

    /**
     * navHelper is read from the activity before the PendingActionHandler is built around it, so
     * the handler gets the activity's helper rather than null.
     */
    public GroupCreateEventHandler(BaseActivity activity) {
        this.activity = activity;
        navHelper = activity.getNavHelper();
        navigator = new PendingActionHandler(navHelper);
        addListener(navigator);
    }

    @Subscribe
    public void onCallCreateGroupApi(CallCreateGroupApiEvent event) {
        // Any exception from the lookup or from the fragment is caught and discarded, so a failed
        // submit leaves the activity open with no result set.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof GroupCreateFragment) {
                GroupCreateFragment groupListFragment = (GroupCreateFragment) fragment;
                // Only a true return from submitGroup sets RESULT_OK and finishes; a false return
                // keeps the form on screen for the user to correct.
                if (groupListFragment.submitGroup()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public void onImagePicker(ImagePickerEvent event) {
        // The flag is read from the event before the lookup and passed to the picker unchanged.
        boolean isImageRequest = event.isImageRequest();
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof GroupCreateFragment) {
                GroupCreateFragment groupListFragment = (GroupCreateFragment) fragment;
                groupListFragment.showImagePicker(isImageRequest);
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public void onImageSelected(ImageSelectedEvent event) {
        String imagePath = event.imagePath;
        boolean fromCamera = event.fromCamera;
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof GroupCreateFragment) {
                GroupCreateFragment groupListFragment = (GroupCreateFragment) fragment;
                // A selected image goes through the same onImageSelected entry that a cropped
                // image uses below.
                groupListFragment.onImageSelected(imagePath);
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public void onImageCrop(ImageCropEvent event) {
        String imagePath = event.imagePath;
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof GroupCreateFragment) {
                GroupCreateFragment groupCreateFragment = (GroupCreateFragment) fragment;
                // A cropped image reuses onImageSelected, so the fragment treats a crop result and
                // a plain selection the same way.
                groupCreateFragment.onImageSelected(imagePath);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when the container is empty, which every handler above checks before its
     * instanceof test.
     */
    protected Fragment getCurrentFragment() {
        // The current fragment is whatever occupies the container replaceMainFragment fills.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
