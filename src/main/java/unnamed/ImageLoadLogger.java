/*
 * Pooled Fresco controller listener that reports failed image loads to an analytics logger and,
 * when the failure is an IllegalArgumentException, removes the image from the caches. obtain hands
 * out a pooled instance or builds one; each final-image or failure callback puts the instance back
 * into the shared pool, under a lock on the pool. The logger is a static shared by all instances
 * and is replaced each time a new instance is constructed.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Throwables;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileNotFoundException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ImageLoadLogger extends BaseControllerListener {

    private ImageRequest request;
    private CacheKeyFactory cacheKeyFactory;
    private static AnalyticsLogger sLogger;

    private ImageLoadLogger(ImageRequest request,
                            CacheKeyFactory cacheKeyFactory,
                            AnalyticsLogger logger) {
        this.request = request;
        this.cacheKeyFactory = cacheKeyFactory;
        sLogger = logger;
    }

    private static ArrayList<ImageLoadLogger> sPool =
            new ArrayList<ImageLoadLogger>();

    /**
     * A reused instance gets only the new request: it keeps the cacheKeyFactory it was built with,
     * and the logger argument is not applied.
     */
    public static ImageLoadLogger obtain(ImageRequest request,
                                         CacheKeyFactory cacheKeyFactory,
                                         AnalyticsLogger logger
    ) {
        synchronized (sPool) {
            ImageLoadLogger listener = null;
            if (sPool.size() == 0) {
                listener = new ImageLoadLogger(request, cacheKeyFactory,
                        logger);
            } else {
                listener = sPool.remove(0);
                listener.request = request;
            }

            return listener;
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo,
                                Animatable animatable) {
        handleFinalImage(id, (ImageInfo) imageInfo, animatable);
    }

    public void handleFinalImage(String id, ImageInfo imageInfo,
                                 Animatable animatable) {
        // The instance returns to the pool after the base handling, so another obtain may hand it
        // out and it must not be used after this call.
        super.onFinalImageSet(id, imageInfo, animatable);
        recycle();
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        if (sLogger != null) {
            // The category defaults to DOWNLOAD_FAIL; UnknownHostException, FileNotFoundException
            // and IllegalArgumentException map to their own labels, and any other cause keeps the
            // default with an unknown-cause note before the stack trace.
            String onClickAction = "DOWNLOAD_FAIL";
            String errorReason = Throwables.getStackTraceAsString(throwable);
            if (throwable instanceof UnknownHostException) {
                errorReason = Throwables.getStackTraceAsString(throwable);
                onClickAction = "UNKNOWN_HOST";
            } else if (throwable instanceof FileNotFoundException) {
                errorReason = Throwables.getStackTraceAsString(throwable);
                onClickAction = "FILE_NOT_FOUND";
            } else if (throwable instanceof IllegalArgumentException) {
                errorReason = Throwables.getStackTraceAsString(throwable);
                onClickAction = "CORRUPTED_IMAGE";
            } else {
                errorReason = "Unknown Failure cause " +
                        Throwables.getStackTraceAsString(throwable);
            }
            sLogger.log(onClickAction, "USER_EXPERIENCE", errorReason);
        }

        // Eviction runs whether or not a logger is set.
        if (throwable instanceof IllegalArgumentException) {
            evictFromCaches();
        }

        recycle();
    }

    private void recycle() {
        synchronized (sPool) {
            sPool.add(this);
        }
    }

    private void evictFromCaches() {
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        // Nothing is evicted when no encoded cache key exists; otherwise the memory entry is
        // removed by source URI and both disk caches by that key.
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, null);
        if (cacheKey != null) {
            factory.getImagePipeline().evictFromMemoryCache(request.getSourceUri());
            factory.getSmallImageDiskStorageCache().remove(cacheKey);
            factory.getMainDiskStorageCache().remove(cacheKey);
        }
    }
}
