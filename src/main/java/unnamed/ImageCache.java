package unnamed;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where downloaded comment media (images, mp4) is kept: one file a url in the app's cache
 * folder, named by the url's hash.
 */
public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The file that holds url's download, whether or not it is there yet; null for no url. */
    public String getCachedPath(Context context, String url) {
        if (url == null) {
            return null;
        }
        return new File(StorageUtils.getCacheFolder(context), hash(url)).getAbsolutePath();
    }

    /** The downloaded file of url, or null when it has not been downloaded. */
    public String getLocalPath(Context context, String url) {
        String path = getCachedPath(context, url);
        return path != null && new File(path).isFile() ? path : null;
    }

    private static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
