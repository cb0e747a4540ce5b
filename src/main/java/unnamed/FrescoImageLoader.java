package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordelio.android.chat.R;
import com.lordelio.android.library.rlogger.RLogger;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

public class FrescoImageLoader {

    public static void setImageUrl(SimpleDraweeView imageView, String imageUrl) {
        setImageUrlOrLocalFile(imageUrl, imageView, null);
    }

    public static void setImageUrlOrLocalFile(String url, SimpleDraweeView imageView, String localPath) {
        if (url != null && url.startsWith("/")) {
            try {
                imageView.setImageURI(Uri.parse("file://" + url));
            } catch (Exception e) {
            }
        } else if (!TextUtils.isEmpty(localPath)) {
            imageView.setImageURI(Uri.parse("file://" + localPath));
        } else {
            imageView.setImageURI(getImageUri(url));
        }
    }

    public static void setImageResource(int id, SimpleDraweeView imageView) {
        imageView.setImageResource(id);
        // Clears the remembered URL so that a later tagged setter loads whatever URL it is given.
        imageView.setTag(R.id.tag_image_url, null);
    }

    public static void setImageUrlWithRetry(String imageUrl, SimpleDraweeView imageView, boolean autoRetry) {
        // A null URL clears the image and the tag together, so setting the same non-null URL again
        // later still loads.
        if (imageUrl == null) {
            imageView.setImageURI((Uri) null);
            imageView.setTag(R.id.tag_image_url, imageUrl);
            return;
        }

        // only load when the url differs from the one already shown
        boolean loadNeeded = !TextUtils.equals(imageUrl, (String) imageView.getTag(R.id.tag_image_url));
        if (loadNeeded) {
            // A new controller is built with setOldController so Fresco can reuse the view's
            // current controller; an ImageLoadLogger built from the request, the default cache key
            // factory and RLogger is attached as the listener, and autoRetry turns on Fresco's
            // tap-to-retry after a failure.
            ImageRequest request = ImageRequest.fromUri(getImageUri(imageUrl));
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setTapToRetryEnabled(autoRetry)
                    .setControllerListener(ImageLoadLogger.obtain(
                            request, DefaultCacheKeyFactory.getInstance(), RLogger.getInstance()
                    ))
                    .setOldController(imageView.getController())
                    .build();
            imageView.setController(controller);
            // The tag is written only after a load starts, so it always holds the last URL
            // requested through these setters.
            imageView.setTag(R.id.tag_image_url, imageUrl);
        }
    }

    /**
     * Same flow as setImageUrlWithRetry, but the request carries ResizeOptions so Fresco decodes
     * at a reduced size; the skip check compares only the URL, so the same URL with a new width or
     * height does not reload.
     */
    public static void setResizedImageUrl(String imageUrl, SimpleDraweeView imageView, boolean autoRetry, int width, int height) {
        if (imageUrl == null) {
            imageView.setImageURI((Uri) null);
            imageView.setTag(R.id.tag_image_url, imageUrl);
            return;
        }

        boolean loadNeeded = !TextUtils.equals(imageUrl, (String) imageView.getTag(R.id.tag_image_url));
        if (loadNeeded) {
            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(getImageUri(imageUrl))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setTapToRetryEnabled(autoRetry)
                    .setControllerListener(ImageLoadLogger.obtain(
                            request, DefaultCacheKeyFactory.getInstance(), RLogger.getInstance()
                    ))
                    .setOldController(imageView.getController())
                    .build();
            imageView.setController(controller);
            imageView.setTag(R.id.tag_image_url, imageUrl);
        }
    }

    public static void setImageUrlIfNotEmpty(String imageUrl, SimpleDraweeView imageView) {
        // An empty or null URL leaves the current image and tag untouched.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(getImageUri(imageUrl));
        }
    }

    public static void setUniversalImageUrl(String imageUrl, UniversalImageView imageView) {
        // Uses a default maxScale of 3.0 and no listener.
        setUniversalImageUrlWithScale(imageUrl, imageView, 3.0f, null);
    }

    public static void setUniversalImageUrlWithListener(String imageUrl, UniversalImageView imageView, UniversalImageView.EventListener listener) {
        setUniversalImageUrlWithScale(imageUrl, imageView, 3.0f, listener);
    }

    public static void setUniversalImageUrlWithScale(String imageUrl, UniversalImageView imageView, float maxScale, UniversalImageView.EventListener listener) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The size is fixed at 100 by 100 here whatever the view's size, and the domain mapper
            // is passed as extra config.
            UniversalImageViewParams.Builder builder = new UniversalImageViewParams.Builder()
                    .imageUrl(imageUrl).size(100, 100);
            builder.extraConfig(AppController.getInstance().getDomainMapperModule());
            if (listener != null) {
                builder.listener(listener);
            }
            // maxScale is passed as the aspect ratio; 0 or below leaves the builder's own default.
            if (maxScale > 0) {
                builder.aspectRatio(maxScale);
            }
            imageView.setAdapter(builder.build());
        }
    }

    public static Uri getImageUri(String imageUrl) {
        // Empty or null gives null; any other value is rewritten by the domain mapper before
        // parsing.
        return TextUtils.isEmpty(imageUrl) ? null : Uri.parse(AppController.getInstance().getDomainMapperModule().mapUrl(imageUrl));
    }

    public static void fetchResizedBitmap(String imageUrl, BaseBitmapDataSubscriber bitmapDataSubscriber, final int width, final int height, Context context) {
        // Builds a request with ResizeOptions(width, height) and hands it to fetchBitmap with the
        // same subscriber and context.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(FrescoImageLoader.getImageUri(imageUrl))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        fetchBitmap(request, bitmapDataSubscriber, context);
    }

    public static void fetchBitmap(ImageRequest request, BaseBitmapDataSubscriber bitmapDataSubscriber, Context context) {
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the subscriber's callbacks on whatever thread delivers the
        // result, so the subscriber cannot assume the UI thread.
        dataSource.subscribe(bitmapDataSubscriber, CallerThreadExecutor.getInstance());
    }

    public static void clearDiskCache() {
        // Clears only the main disk cache; in-memory caches are not touched here.
        FileCache diskStorageCache = Fresco.getImagePipelineFactory().getMainDiskStorageCache();
        diskStorageCache.clearAll();
    }
}
