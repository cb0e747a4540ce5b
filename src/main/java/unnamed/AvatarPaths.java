package unnamed;

import android.content.Context;

/**
 * Where an avatar is loaded from: the avatar url of a user (or of the shared anonymous avatar),
 * read through the comment media cache once downloaded.
 */
public final class AvatarPaths {

    private AvatarPaths() {
    }

    /**
     * The local file of the avatar at url when it has been downloaded, else the url itself; null
     * or empty for no url. key names whose avatar it is.
     */
    public static String getAvatarPath(Context context, String key, String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String local = ImageCache.getInstance().getLocalPath(context, url);
        return local != null ? local : url;
    }
}
