/*
 * Cover media for a post's video, always created as animated. It supplies video size keys as its
 * cover keys, 480s as its single cover key and 480sv from loadLargeKeys.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;

import java.util.ArrayList;

public class VideoMedia extends CoverVideoPost {

    private static ArrayList<String> videoKeyCache;

    public VideoMedia(ApiPost.ApiPostCoverPhoto coverVideo) {
        super(true, coverVideo);

    }

    /**
     * Built on first use and shared by all instances; the order 840s, 480s, 240s puts the largest
     * size first.
     */
    private static ArrayList<String> loadVideoCoverKeys() {
        if (videoKeyCache == null) {
            videoKeyCache = new ArrayList<>();
            videoKeyCache.add("840s");
            videoKeyCache.add("480s");
            videoKeyCache.add("240s");
        }
        return videoKeyCache;
    }

    @Override
    protected ArrayList<String> getCoverKeys() {
        return loadVideoCoverKeys();
    }

    @Override
    protected String getCoverKey() {
        return "480s";
    }

    @Override
    protected String loadLargeKeys() {
        return "480sv";
    }
}
