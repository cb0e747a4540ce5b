/*
 * Parameters for showing an image, video or set of tiles in UniversalImageView, built through the
 * nested Builder. The Builder starts from its own defaults, and build copies every one of its
 * values into a fresh params object, whose constructor first sets HIGH priority and the shared
 * no-op event listener. An analytics logger lives in a static field shared by all params and is
 * read and set through the static methods. Params fields stay public and mutable after build.
 */
package unnamed;

import com.facebook.imagepipeline.common.Priority;
import com.evmevo.android.lib.widget.uiv.FrescoTilingView;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

import java.util.ArrayList;

public class UniversalImageViewParams {

    /**
     * Package-private, and the Builder has no setter for it, so build always copies null.
     */
    GestureCallbacks requestOptions;
    public UniversalImageView.ViewType viewType = UniversalImageView.ViewType.IMAGE;

    public int placeholderResId = -1;
    public int errorResId = -1;
    public int width;
    public int height;
    public int offsetX = 0;
    public int offsetY = 0;
    public ArrayList<FrescoTilingView.Tile> tiles;
    public boolean autoScale = true;
    public boolean muted = false;
    /**
     * loopVideo and looping are separate flags; the Builder sets only loopVideo, so looping is
     * always false after build.
     */
    public boolean loopVideo = false;
    public boolean fullWidth = false;
    public boolean playOnce = false;
    public boolean looping;
    public UniversalImageView.ClickListener clickListener;
    public UniversalImageView.LongClickListener longClickListener;
    /**
     * Unlike listener, this is copied from the Builder even when null, so it stays null unless
     * stateListener was called.
     */
    public UniversalImageView.StateListener stateListener;
    public boolean ignoreCache = false;
    public boolean autoPlay = false;
    /** The tallest the media is shown, as a multiple of its width; 0 for no limit. */
    public float aspectRatio;
    /**
     * The Builder has no setter for this, so build leaves it at 0.
     */
    public float sizeRatio;
    public String imageUrl;
    public String videoUrl;
    public String thumbnailUrl;
    /** Where the clip of videoUrl is kept once downloaded; it plays from there when present. */
    public String cachePath;
    /** Portrait media is shown no taller than the screen. */
    public boolean portrait;
    /**
     * HIGH from the constructor, and build copies the Builder's own HIGH default since the Builder
     * has no priority setter.
     */
    public Priority priority;
    public boolean keepAlive = false;
    public boolean showProgress = false;

    public static AnalyticsLogger getLogger() {
        return logger;
    }

    public static void setLogger(AnalyticsLogger logger) {
        UniversalImageViewParams.logger = logger;
    }

    /**
     * Public and static, so it can also be assigned directly, bypassing setLogger, and is shared
     * by every params instance.
     */
    public static AnalyticsLogger logger = null;

    public CommentDataSource2 extraConfig;

    public UniversalImageView.EventListener listener;

    /**
     * One shared no-op instance is the default listener for every params object.
     */
    static final UniversalImageView.EventListener defaultListener =
            new NoOpListener();

    public UniversalImageViewParams() {
        priority = Priority.HIGH;
        listener = defaultListener;
    }

    public UniversalImageView.ViewType getViewType() {
        return viewType;
    }

    /**
     * Each setter stores one value and returns the same Builder for chaining; calling a setter
     * twice keeps the last value.
     */
    public static class Builder {

        private boolean keepAlive, showProgress;
        private UniversalImageView.ViewType viewType;
        private int placeholderResId;
        private int errorResId;
        private int width;
        private int height;
        private boolean autoScale;
        private int offsetX;
        private int offsetY;
        private ArrayList<FrescoTilingView.Tile> tiles;
        private String imageUrl;
        private String videoUrl;
        private String thumbnailUrl;
        private String cachePath;
        private boolean portrait;
        private boolean muted;
        private boolean loopVideo;
        private GestureCallbacks requestOptions;
        private UniversalImageView.ClickListener clickListener;
        private UniversalImageView.LongClickListener longClickListener;
        private UniversalImageView.StateListener stateListener;
        private boolean playOnce;
        private boolean ignoreCache;
        private CommentDataSource2 extraConfig;
        private float aspectRatio;
        private float sizeRatio;
        private boolean autoPlay;
        private boolean fullWidth;
        private boolean looping;
        private UniversalImageView.EventListener listener;
        private Priority priority;

        /**
         * offsetX, offsetY, fullWidth, looping and priority have no setter, so these defaults are
         * what build copies; thumbnailUrl, requestOptions and the listeners start null.
         */
        public Builder() {
            this.autoPlay = false;
            this.viewType = UniversalImageView.ViewType.IMAGE;
            this.placeholderResId = -1;
            this.errorResId = -1;
            this.width = 0;
            this.height = 0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.tiles = new ArrayList<>();
            this.autoScale = true;
            this.muted = false;
            this.loopVideo = false;
            this.fullWidth = false;
            this.playOnce = false;
            this.looping = false;
            this.ignoreCache = false;
            this.priority = Priority.HIGH;
            this.keepAlive = false;
            this.showProgress = false;
        }

        public Builder keepAlive(boolean alive) {
            this.keepAlive = alive;
            return this;
        }

        public Builder viewType(UniversalImageView.ViewType viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder placeholderResId(int pId) {
            this.placeholderResId = pId;
            return this;
        }

        public Builder errorResId(int eId) {
            this.errorResId = eId;
            return this;
        }

        /**
         * Appends to the current list, so several calls give several tiles; width and height are
         * left as they are.
         */
        public Builder addTile(FrescoTilingView.Tile tile) {
            tiles.add(tile);
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Replaces all tiles with one and sets the overall size to match: setTile(url, 800, 600)
         * leaves one 800 by 600 tile with width 800 and height 600. A later size call changes
         * width and height without touching the tile.
         */
        public Builder setTile(String url, int width, int height) {
            tiles.clear();
            tiles.add(new FrescoTilingView.Tile(url, width, height));
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder loopVideo(boolean value) {
            this.loopVideo = value;
            return this;
        }

        public Builder autoScale(boolean value) {
            this.autoScale = value;
            return this;
        }

        public Builder muted(boolean value) {
            this.muted = value;
            return this;
        }

        public Builder clickListener(UniversalImageView.ClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder stateListener(UniversalImageView.StateListener listener) {
            this.stateListener = listener;
            return this;
        }

        public Builder playOnce(boolean playOnce) {
            this.playOnce = playOnce;
            return this;
        }

        public Builder aspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder ignoreCache(boolean value) {
            this.ignoreCache = value;
            return this;
        }

        public Builder extraConfig(CommentDataSource2 extraConfig) {
            this.extraConfig = extraConfig;
            return this;
        }

        public Builder showProgress(boolean value) {
            this.showProgress = value;
            return this;
        }

        public Builder cachePath(String path) {
            this.cachePath = path;
            return this;
        }

        public Builder portrait(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder longClickListener(UniversalImageView.LongClickListener listener) {
            this.longClickListener = listener;
            return this;
        }

        public Builder listener(UniversalImageView.EventListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates a new params object on each call; values never set keep the Builder's defaults.
         */
        public UniversalImageViewParams build() {
            UniversalImageViewParams params = new UniversalImageViewParams();
            params.autoPlay = autoPlay;
            params.clickListener = clickListener;
            params.longClickListener = longClickListener;
            params.viewType = viewType;
            params.placeholderResId = placeholderResId;
            params.errorResId = errorResId;
            params.width = width;
            params.height = height;
            params.autoScale = autoScale;
            params.offsetX = offsetX;
            params.offsetY = offsetY;
            // Assigns the Builder's list itself, so tiles added after build also appear in every
            // params already built from this Builder.
            params.tiles = tiles;
            params.imageUrl = imageUrl;
            params.videoUrl = videoUrl;
            params.thumbnailUrl = thumbnailUrl;
            params.cachePath = cachePath;
            params.portrait = portrait;
            params.ignoreCache = ignoreCache;
            params.keepAlive = keepAlive;
            params.requestOptions = requestOptions;
            params.playOnce = playOnce;
            params.stateListener = stateListener;
            params.fullWidth = fullWidth;
            // A null listener keeps the no-op default from the constructor instead of overwriting
            // it with null.
            if (listener != null) {
                params.listener = listener;
            }
            params.muted = muted;
            params.loopVideo = loopVideo;
            params.aspectRatio = aspectRatio;
            params.looping = looping;
            params.priority = priority;
            params.extraConfig = extraConfig;
            params.sizeRatio = sizeRatio;
            params.showProgress = showProgress;
            return params;
        }
    }
}
