/*
 * Permission listener for the media source button. A grant calls openMediaSource on the composer
 * of the click listener that created it.
 */
package unnamed;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class MediaPermissionCallback implements PermissionListener {
  final MediaSourceClickListener clickListener;

  MediaPermissionCallback(MediaSourceClickListener mediaSourceClickListener) {
    this.clickListener = mediaSourceClickListener;
  }

  @Override
  public void onPermissionGranted(PermissionGrantedResponse response) {
    clickListener.composer.openMediaSource();
  }

  /**
   * Nothing happens on denial here; the click handler combines this listener with a snackbar
   * listener that is also notified.
   */
  @Override
  public void onPermissionDenied(PermissionDeniedResponse response) {
  }

  @Override
  public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken callback) {
    // For any PermissionRequest, callback.continuePermissionRequest() is always called.
    callback.continuePermissionRequest();
  }
}
