/*
 * Treats an API cover photo as video: the constructor picks a thumbnail URL and an aspect ratio
 * from its thumbnails with the loadLargeKeys key, getMp4Url returns that URL, and the default
 * tracker maps it to a local path.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;

public class CoverVideoPost extends PhotoMedia {
    private static AppController appContext = AppController.getInstance();
    public double scale = 1;
    public String thumbnailUrl;
    public double aspectRatio2;
    public PostFlags progress;

    public CoverVideoPost(boolean isGif, ApiPost.ApiPostCoverPhoto photo) {
        super(isGif, photo);
        thumbnailUrl = pickUrl(photo.thumbnails, loadLargeKeys());
        aspectRatio2 = pickAspectRatio(photo.thumbnails, loadLargeKeys());
        progress = new PostFlags();
    }

    /**
     * Called twice from the constructor, so an override runs before any subclass fields are
     * initialized.
     */
    protected String loadLargeKeys() {
        return "480wv";
    }

    @Override
    public String getMp4Url() {
        return thumbnailUrl;
    }

    @Override
    public String getMp4LocalPath() {
        Tracker tracker = AppCore.getDefaultInstance().getTrackerInstance();
        return tracker.getLocalPath(appContext.context, getMp4Url());
    }
}
