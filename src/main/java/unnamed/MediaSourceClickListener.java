package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.Dexter;

class MediaSourceClickListener implements View.OnClickListener {
  final ComposerModule2 composer;

  MediaSourceClickListener(ComposerModule2 composerModule) {
    this.composer = composerModule;
  }

  public void onClick(View view) {
    if (composer.isDebugEnabled()) {
      Log.d("ComposerModule", "mediaSourceBtn::onClick()");
    }
    composer.mediaSource = view;
    // When Dexter.isRequestOngoing() is false, passes a CompositePermissionListener (built from
    // the callback and a snackbar on the root view) with WRITE_EXTERNAL_STORAGE to
    // Dexter.checkPermission. When it is true, the click does nothing more.
    if (!Dexter.isRequestOngoing()) {
      MediaPermissionCallback permissionCallback = new MediaPermissionCallback(this);
      Dexter.checkPermission(new CompositePermissionListener(permissionCallback,
          PermissionSnackbars.buildPermissionSnackbar((ViewGroup) view.getRootView(),
              AppResources3.Strings.permission_upload_photo_never_asked)),
          "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }
}
