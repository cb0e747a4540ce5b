/*
 * Picks cover, thumbnail and large image variants for one photo from a map of images keyed by size
 * labels, and stores each variant's URL and dimensions. For each variant it walks an ordered key
 * list and keeps the first key that is present, so the order of the list sets the preference. The
 * post-cover constructor instead reads one fixed cover key and may swap the cover URL for a tile
 * image's URL. The key lists are built lazily into static lists that every instance shares, and
 * protected getters let subclasses supply other keys.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.lordelio.android.group.core.model.api.ApiPost;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoMedia extends PostMedia {

    public ApiImage coverImage;
    public String coverUrl;
    public int coverWidth;
    public int coverHeight;

    public ApiImage thumbImage;
    public String thumbUrl;
    public int thumbWidth;
    public int thumbHeight;

    public ApiImage largeImage;
    public String largeUrl;
    public int largeWidth;
    public int largeHeight;

    private static ArrayList<String> thumbKeyCache;
    private static ArrayList<String> largeKeyCache;
    private static ArrayList<String> coverKeyCache;

    /**
     * Height divided by width of the chosen cover image; it stays 1.0 when no cover key matches.
     */
    public double aspectRatio = 1.0;

    /**
     * Null unless the post cover has tiles under the tile key; once set, these tiles are what
     * getImageTiles reports.
     */
    public ArrayList<ApiImage> tileImages;

    /**
     * Tries each cover key in order. Example: with only "480w" and "840w" present, "400x400"
     * misses and "480w" wins, so "840w" is never read. A null thumbnails map makes every lookup
     * return null, so all cover fields keep their defaults.
     */
    public PhotoMedia(boolean animated, ApiPhoto photo) {
        super(animated);
        ArrayList<String> items = getCoverKeys();
        for (int i = 0; i < items.size(); i++) {
            String key = items.get(i);
            // coverImage is overwritten on every miss, so it ends up null when no key matches.
            coverImage = pickImage(photo.thumbnails, key);
            if (coverImage != null) {
                coverUrl = pickUrl(photo.thumbnails, key);
                aspectRatio = pickAspectRatio(photo.thumbnails, key);
                coverWidth = coverImage.width;
                coverHeight = coverImage.height;
                break;
            }
        }

        setThumbImage(photo.thumbnails);
        setLargeImage(photo.thumbnails);
    }

    public PhotoMedia(boolean animated, ApiPost.ApiPostCoverPhoto coverPhoto) {
        super(animated);

        // Reads only the single key from getCoverKey, with no fallback list; a missing key leaves
        // coverUrl null and the sizes at 0.
        coverUrl = pickUrl(coverPhoto.thumbnails, getCoverKey());
        aspectRatio = pickAspectRatio(coverPhoto.thumbnails, getCoverKey());
        coverImage = pickImage(coverPhoto.thumbnails, getCoverKey());
        if (coverImage != null) {
            coverWidth = coverImage.width;
            coverHeight = coverImage.height;
        }

        // Needs has_tiles set, a non-null tile map and an entry under the tile key. middle holds
        // the tile count, and index middle / 2 picks the centre: 5 tiles give index 2, and 4 tiles
        // also give index 2. An empty list keeps the earlier coverUrl.
        if (coverPhoto.has_tiles && coverPhoto.tile_thumbnails != null && coverPhoto.tile_thumbnails.containsKey(getTileKey())) {
            tileImages = coverPhoto.tile_thumbnails.get(getTileKey());
            int middle = tileImages.size();
            if (middle > 0) {
                coverUrl = tileImages.get(middle / 2).url;
            }
        }

        setThumbImage(coverPhoto.thumbnails);
        setLargeImage(coverPhoto.thumbnails);
    }

    /**
     * Same first-match walk as the cover, over the large keys; a null map or no match leaves
     * largeImage null and the other large fields at their defaults.
     */
    private void setLargeImage(HashMap<String, ApiImage> thumbnails) {
        if (thumbnails != null) {
            ArrayList<String> items = getLargeKeys();
            for (int i = 0; i < items.size(); i++) {
                String key = items.get(i);
                largeImage = pickImage(thumbnails, key);
                if (largeImage != null) {
                    largeUrl = pickUrl(thumbnails, key);
                    largeWidth = largeImage.width;
                    largeHeight = largeImage.height;
                    break;
                }
            }

        }
    }


    private void setThumbImage(HashMap<String, ApiImage> thumbnails) {
        if (thumbnails != null) {
            ArrayList<String> thumbItems = getThumbKeys();
            for (int i = 0; i < thumbItems.size(); i++) {
                String key = thumbItems.get(i);
                thumbImage = pickImage(thumbnails, key);
                if (thumbImage != null) {
                    thumbUrl = pickUrl(thumbnails, key);
                    thumbWidth = thumbImage.width;
                    thumbHeight = thumbImage.height;
                    break;
                }
            }
        }
    }

    /**
     * Prefers the thumbnail URL and falls back to the cover URL when the thumbnail is null or
     * empty.
     */
    public String getDisplayUrl() {
        return TextUtils.isEmpty(thumbUrl) ? coverUrl : thumbUrl;
    }

    /**
     * The largest sizes come first, so the large variant takes the widest image on offer.
     */
    private static ArrayList<String> loadLargeKeys() {
        if (largeKeyCache == null) {
            largeKeyCache = new ArrayList<>();
            largeKeyCache.add("840w");
            largeKeyCache.add("800x800");
            largeKeyCache.add("480w");
            largeKeyCache.add("400x400");
            largeKeyCache.add("480x300");
        }
        return largeKeyCache;
    }

    private static ArrayList<String> loadCoverKeys() {
        if (coverKeyCache == null) {
            coverKeyCache = new ArrayList<>();
            coverKeyCache.add("400x400");
            coverKeyCache.add("480w");
            coverKeyCache.add("840w");
            coverKeyCache.add("800x800");
            coverKeyCache.add("480x300");
        }
        return coverKeyCache;
    }

    private static ArrayList<String> loadThumbKeys() {
        if (thumbKeyCache == null) {
            thumbKeyCache = new ArrayList<>();
            thumbKeyCache.add("240w");
            thumbKeyCache.add("480w");
            thumbKeyCache.add("840w");
        }
        return thumbKeyCache;
    }

    /**
     * These instance getters let subclasses override the key lists, which the static loaders
     * cannot do.
     */
    protected ArrayList<String> getLargeKeys() {
        return loadLargeKeys();
    }

    protected ArrayList<String> getCoverKeys() {
        return loadCoverKeys();
    }

    protected ArrayList<String> getThumbKeys() {
        return loadThumbKeys();
    }

    protected String getCoverKey() {
        return "480w";
    }

    protected String getTileKey() {
        return "480wt";
    }

    @Override
    public ImageWrapper getImageWrapper() {
        return new SimpleImageWrapper(coverUrl, coverWidth, coverHeight);
    }

    @Override
    public ArrayList<ImageWrapper> getImageTiles() {
        ArrayList<ImageWrapper> images = new ArrayList<>();
        if (tileImages != null) {
            for (ApiImage img : tileImages) {
                images.add(new SimpleImageWrapper(img.url, img.width, img.height));
            }
        }
        return images;
    }

    @Override
    public boolean hasImageTiles() {
        // True as soon as a tile list has been set, even an empty one.
        return tileImages != null;
    }

}
