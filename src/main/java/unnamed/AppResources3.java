/*
 * Groups resource ids into nested classes named Dimen, IdRes, Layout, Strings and Styleable,
 * rather than the lower-case kind names R itself uses. Styleable holds two attribute arrays,
 * ParallaxView and U9Widget, each followed by its own index constants.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class AppResources3 {

    /**
     * A dimension id; resolving it against the display density gives the pixel size.
     */
    public static final class Dimen {
        public static final int cover_padding = R.dimen.cover_padding;
    }

    /**
     * Fourteen view ids. async_image and gifView read the same R fields as the entries of those
     * names in AppResources.id, so they carry equal values.
     */
    public static final class IdRes {
        public static final int async_image = R.id.async_image;
        public static final int badge = R.id.badge;
        public static final int failMessage = R.id.failMessage;
        public static final int gifView = R.id.gifView;
        public static final int imageContainer = R.id.imageContainer;
        public static final int mobileCover = R.id.mobileCover;
        public static final int mobileCoverMessage = R.id.mobileCoverMessage;
        public static final int mobileCoverSaw = R.id.mobileCoverSaw;
        public static final int mp4_view_on_stop_listener = R.id.mp4_view_on_stop_listener;
        public static final int playerCover = R.id.playerCover;
        public static final int tiling = R.id.tiling;
        public static final int uivProgressBar = R.id.uivProgressBar;
        public static final int universal_image_view_mp4_uri = R.id.universal_image_view_mp4_uri;
        public static final int zoomTiling = R.id.zoomTiling;
    }

    public static final class Layout {
        public static final int universal_image_view = R.layout.universal_image_view;
    }

    public static final class Strings {
        public static final int permission_upload_photo_never_asked = R.string.permission_upload_photo_never_asked;
    }

    /**
     * Each index is valid only with its own array. The ParallaxView_ constants read a TypedArray
     * obtained with ParallaxView, and U9Widget_layout_ratio reads one obtained with U9Widget.
     * Using an index with the other array reads the wrong attribute, or one outside that array's
     * range.
     */
    public static final class Styleable {
        public static final int[] ParallaxView = R.styleable.ParallaxView;
        public static final int ParallaxView_bitmapMode = R.styleable.ParallaxView_bitmapMode;
        public static final int ParallaxView_initialState = R.styleable.ParallaxView_initialState;
        public static final int ParallaxView_randomness = R.styleable.ParallaxView_randomness;
        public static final int ParallaxView_sceneLength = R.styleable.ParallaxView_sceneLength;
        public static final int ParallaxView_speed = R.styleable.ParallaxView_speed;
        public static final int ParallaxView_src = R.styleable.ParallaxView_src;
        public static final int[] U9Widget = R.styleable.U9Widget;
        public static final int U9Widget_layout_ratio = R.styleable.U9Widget_layout_ratio;
    }
}
