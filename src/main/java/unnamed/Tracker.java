package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where downloaded media files live: one file per url, named by the url's hash, in the app's
 * internal files, its external files (used only when external storage has free space) or its
 * cache. init() creates the folders.
 */
public class Tracker {

    private static final String MEDIA_DIR = "media";
    private static final String TMP_DIR = "tmp";

    private final boolean externalEnabled;

    public Tracker(boolean externalEnabled) {
        this.externalEnabled = externalEnabled;
    }

    public void init(Context context) {
        internalDir(context).mkdirs();
        tempDir(context).mkdirs();
        File external = externalDir(context);
        if (external != null) {
            external.mkdirs();
        }
    }

    public String getInternalFilePath(Context context, String url) {
        return new File(internalDir(context), fileName(url)).getAbsolutePath();
    }

    /** Falls back to the internal folder when external storage is not usable. */
    public String getExternalFilePath(Context context, String url) {
        File external = externalDir(context);
        return new File(external != null ? external : internalDir(context), fileName(url)).getAbsolutePath();
    }

    public String getTempFilePath(Context context, String url) {
        return new File(tempDir(context), fileName(url)).getAbsolutePath();
    }

    /** The downloaded file of the url, wherever it was saved; null when it is not downloaded. */
    public String getLocalPath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] paths = {getInternalFilePath(context, url), getExternalFilePath(context, url), getTempFilePath(context, url)};
        for (String path : paths) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    public String getTmpDir(Context context) {
        File dir = new File(context.getCacheDir(), TMP_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static File internalDir(Context context) {
        return new File(context.getFilesDir(), MEDIA_DIR);
    }

    private static File tempDir(Context context) {
        return new File(context.getCacheDir(), MEDIA_DIR);
    }

    private File externalDir(Context context) {
        if (!externalEnabled) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        return base == null ? null : new File(base, MEDIA_DIR);
    }

    private static String fileName(String url) {
        String name = Integer.toHexString(url.hashCode());
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot > slash && dot > 0 && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return name;
    }
}
