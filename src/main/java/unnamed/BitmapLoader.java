package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public class BitmapLoader {

    /**
     * Returns the bitmap cached under the file URL, or null. On a miss it may start a load and
     * still return null, so a later call can find the bitmap.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        // We try to load a file
        String imageUrl = "file://"
                + url;
        if (MemoryCacheHelper.findCachedKeys(imageUrl,
                ImageLoader2.getInstance().getMemoryCache()).size() == 0) {
            // Bitmap is not in the memory cache, so we start loading the file
            // if it exists
            if (new File(url).exists()) {
                String cached = CacheFileResolver.getCachedPath(url);
                // The load is skipped when a cached file already exists for this path.
                if (cached == null || !new File(cached).exists()) {
                    ImageLoader2.getInstance().loadImage(imageUrl,
                            new CachedImageListener());
                }
            }
        } else {
            // Bitmap is in the cache
            bitmap = ImageLoader2.getInstance().getBitmap(imageUrl);
        }
        return bitmap;
    }
}
