package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapSizeCache extends LruCache<String, Bitmap> {

    /**
     * @param maxSize for Caches this is the maximum sum of the sizes of the entries. Beware that this is referring to
     * the kilobytes the bitmap takes, as the {@link #sizeOf(String, Bitmap)} implementation would suggest
     */
    public BitmapSizeCache(int maxSize) {
        super(maxSize);
    }

    /**
     * The size of a bitmap in kilobytes, based on its pixel count and the bytes each pixel takes in its config.
     */
    @Override protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division truncates to whole kilobytes. A 100x100 ARGB_8888 bitmap is 40000
        // bytes, giving 39. A 10x10 one is 400 bytes, giving 0, so small bitmaps add nothing to
        // the total.
        return bitmap.getWidth() * bitmap.getHeight() * bytesPerPixel(bitmap) / 1024;
    }

    /**
     * Bytes per pixel for the config of the bitmap.
     */
    private int bytesPerPixel(Bitmap bitmap) {
        int bytesPerPixel;
        Bitmap.Config config = bitmap.getConfig();
        if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else if (config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.RGB_565) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.ARGB_8888) {
            bytesPerPixel = 4;
        } else {
            // The config can be null or unknown; such bitmaps count as zero size
            bytesPerPixel = 0;
        }
        return bytesPerPixel;
    }


}
