/*
 * Image-loading listener that BitmapLoader hands to the loader for files not yet cached; on a
 * failed load it lets the base listener handle the failure first, then reads the failure type.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CachedImageListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        FailReason.FailType type = failReason.getType();
        if (type == FailReason.FailType.DECODING_ERROR) {

        } else if (type == FailReason.FailType.OUT_OF_MEMORY) {

        }
    }
}
