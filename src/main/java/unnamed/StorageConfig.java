package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: the caches (images as Fresco's disk cache names its folder, media as
 * Tracker's temporary copies, thumbnails, temporary files) under the app's cache directory, and the
 * downloads, uploads, exports and logs under its files directory. Each getter makes its folder.
 */
public class StorageConfig {

    public String getImageCacheDir(Context context) {
        return dir(context.getCacheDir(), "image_cache");
    }

    public String getMediaCacheDir(Context context) {
        return dir(context.getCacheDir(), "media");
    }

    public String getThumbnailCacheDir(Context context) {
        return dir(context.getCacheDir(), "thumbnails");
    }

    public String getTempCacheDir(Context context) {
        return dir(context.getCacheDir(), "tmp");
    }

    public String getDownloadDir(Context context) {
        return dir(context.getFilesDir(), "downloads");
    }

    public String getUploadDir(Context context) {
        return dir(context.getFilesDir(), "uploads");
    }

    public String getExportDir(Context context) {
        return dir(context.getFilesDir(), "exports");
    }

    public String getLogDir(Context context) {
        return dir(context.getFilesDir(), "logs");
    }

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
