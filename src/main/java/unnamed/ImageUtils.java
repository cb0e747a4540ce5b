package unnamed;

import com.lordelio.android.group.core.model.api.ApiImage;

import java.util.List;
import java.util.Map;

/**
 * Picks one image out of a thumbnail map keyed by size ("120w", "400x400", ...).
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The image of the first key in priorities that the map holds, or null.
     */
    public static ApiImage findImageByPriority(Map<String, ApiImage> thumbnails, List<String> priorities) {
        if (thumbnails == null || priorities == null) {
            return null;
        }
        for (String key : priorities) {
            ApiImage image = thumbnails.get(key);
            if (image != null && image.url != null) {
                return image;
            }
        }
        return null;
    }

    /**
     * The image of the first key in priorities, else the widest one.
     */
    public static ApiImage findBestImage(Map<String, ApiImage> thumbnails, List<String> priorities) {
        ApiImage image = findImageByPriority(thumbnails, priorities);
        return image != null ? image : findBestImage(thumbnails);
    }

    /**
     * The widest image of the map, or null when it holds none.
     */
    public static ApiImage findBestImage(Map<String, ApiImage> thumbnails) {
        ApiImage best = null;
        if (thumbnails == null) {
            return null;
        }
        for (ApiImage image : thumbnails.values()) {
            if (image != null && image.url != null && (best == null || image.width > best.width)) {
                best = image;
            }
        }
        return best;
    }
}
