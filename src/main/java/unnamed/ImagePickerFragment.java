/*
 * Opens a system chooser for gallery images when a RequestImagePickEvent arrives on the bus. It
 * turns the picked result into a file path and a decoded bitmap, and posts them as an
 * ImagePickedEvent. The fragment, when set, starts the chooser and supplies the context. Otherwise
 * the activity field does. It is registered only between onStart and onStop, so requests posted
 * outside that window do not reach it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.evmevo.android.lib.pickimage.otto.ImagePickedEvent;
import com.evmevo.android.lib.pickimage.otto.RequestImagePickEvent;
import com.squareup.otto.Subscribe;

/**
 * Picks an image from the gallery and posts an {@link ImagePickedEvent}.
 */
public class ImagePickerFragment extends ActivityLifecycleBase {

    Fragment fragment;
    Activity activity;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK result with request code 51000, the code pickImage uses, is processed.
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 51000:
                    processIntent(data);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // The fragment takes precedence over the activity. If both are null, no chooser is shown.
        if (fragment != null) {
            fragment.startActivityForResult(
                    Intent.createChooser(intent, getChooserTitle()),
                    51000
            );
        } else if (activity != null) {
            activity.startActivityForResult(
                    Intent.createChooser(intent, getChooserTitle()),
                    51000
            );
        }
    }

    private void processIntent(Intent data) {
        processImageUri(data.getData());
    }

    private void processImageUri(Uri uri) {
        if (uri != null) {
            // The URI is turned into a file path, which is decoded and posted together with the
            // bitmap. A null URI posts nothing.
            String path = MediaUriUtils.getFilePath(fragment != null ? fragment.getActivity() : activity, uri);
            Bitmap bitmap = BitmapDecoder.decode(path, 200);
            EventBus2.getDefault().post(new ImagePickedEvent(path, bitmap, null));
        }
    }

    protected String getChooserTitle() {
        return "Choose image";
    }

    @Subscribe
    public void onRequestImagePick(RequestImagePickEvent event) {
        pickImage();
    }
}
