/*
 * A base media entry that stores only the animated flag. It offers lookups by size key into a
 * thumbnail map that return the image itself, its URL, or its height-to-width ratio with 1 as the
 * fallback. Its MediaSource methods return null or false, and subclasses supply the real content.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiImage;

import java.util.ArrayList;
import java.util.HashMap;

public class PostMedia implements MediaSource {

	public boolean animated;

	public PostMedia(boolean animated) {
		this.animated = animated;
	}

    protected String pickUrl(HashMap<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            ApiImage img = dict.get(key);
            if (img != null) {
                return img.url;
            }
        }
        return null;
    }

    protected double pickAspectRatio(HashMap<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            ApiImage img = dict.get(key);
            if (img != null) {
                try {
                    return (double) img.height / (double) img.width;
                } catch (Exception e) {

                }
            }
        }
        return 1;
    }

	/**
	 * Returns whatever is stored under the key, null included; a null map or a missing key also
	 * gives null.
	 */
	public ApiImage pickImage(HashMap<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            return dict.get(key);
        }
        return null;
    }


	@Override
	public boolean isAnimated() {
		return animated;
	}

	@Override
	public String getMp4Url() {
		return null;
	}

	@Override
	public String getMp4LocalPath() {
		return null;
	}

	@Override
	public ImageWrapper getImageWrapper() {
		return null;
	}

	@Override
	public ArrayList<ImageWrapper> getImageTiles() {
		return null;
	}

	@Override
	public boolean hasImageTiles() {
		return false;
	}
}
