/*
 * Groups ids from the generated R into three nested holders for colors, layouts and views, each
 * field taking the R value of the same name.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class RemoteConfigRes {

    /**
     * These are color resource ids, not resolved color values; callers still need Resources to get
     * the colors.
     */
    public static final class Colors {
        public static final int rc_banner_background_color = R.color.rc_banner_background_color;
        public static final int rc_button_color = R.color.rc_button_color;
    }

    public static final class Layouts {
        public static final int rc_broadcast_banner = R.layout.rc_broadcast_banner;
        public static final int rc_broadcast_poster = R.layout.rc_broadcast_poster;
    }

    /**
     * Named by prefix: three banner_ ids and six poster_ ids, nine in all.
     */
    public static final class ViewIds {
        public static final int banner_close = R.id.banner_close;
        public static final int banner_icon = R.id.banner_icon;
        public static final int banner_text = R.id.banner_text;
        public static final int poster_button = R.id.poster_button;
        public static final int poster_close = R.id.poster_close;
        public static final int poster_content = R.id.poster_content;
        public static final int poster_image = R.id.poster_image;
        public static final int poster_text1 = R.id.poster_text1;
        public static final int poster_text2 = R.id.poster_text2;
    }
}
