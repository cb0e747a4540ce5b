/*
 * Resolves named app directories. It prefers app-specific external storage when enabled and falls
 * back to private internal storage, creates the directories on demand, and caches their absolute
 * paths by name.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

public class ChatFileStorage {
    /**
     * The cache is keyed by directory name only, so the first Context used for a name fixes its
     * path for the life of this object.
     */
    private HashMap<String, String> dirCache;
    private String baseDir;
    private Context context;
    private boolean useExternalStorage;

    public ChatFileStorage(boolean useExternalStorage) {
        this.useExternalStorage = useExternalStorage;
        dirCache = new HashMap<String, String>();
        baseDir = null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUploadsDir(Context context) {
        return getCachedDir(context, "uploads");
    }

    private String getCachedDir(Context context, String dirName) {
        String pathSegment;
        if (dirCache.containsKey(dirName)) {
            pathSegment = dirCache.get(dirName);
        } else {
            File dirPath = resolveDir(context, dirName);
            // A null result is not cached, so a later call with a non-null Context tries again.
            if (dirPath == null) {
                pathSegment = null;
            } else {
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                pathSegment = dirPath.getAbsolutePath();
                dirCache.put(dirName, pathSegment);
            }
        }
        return pathSegment;
    }

    public File resolveDir(Context context, String dirName) {
        File file = null;
        if (context != null) {
            if (useExternalStorage) {
                file = context.getExternalFilesDir(dirName);
            }
            // This covers external storage being disabled, or unavailable so that
            // getExternalFilesDir returned null. getDir creates the directory if needed.
            if (file == null) {
                file = context.getDir(dirName, Context.MODE_PRIVATE);
            }
        }
        return file;
    }
}
