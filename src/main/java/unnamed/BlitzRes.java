/*
 * Nested classes sort the ids by resource kind, as R does, so callers write names such as
 * BlitzRes.id.recycler_view. Each field only copies an id and holds no resource value itself.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class BlitzRes {

    /**
     * Ids of the slide-in and slide-out animations at the top edge.
     */
    public static final class anim {
        public static final int abc_slide_in_top = R.anim.abc_slide_in_top;
        public static final int abc_slide_out_top = R.anim.abc_slide_out_top;
    }

    /**
     * An attribute id, not a size: the action bar height comes from resolving it against a theme.
     */
    public static final class attr {
        public static final int actionBarSize = R.attr.actionBarSize;
    }

    /**
     * Dimension ids; the threshold sizes themselves are read through Resources.
     */
    public static final class dimen {
        public static final int scroll_down_threshold = R.dimen.scroll_down_threshold;
        public static final int scroll_up_threshold = R.dimen.scroll_up_threshold;
    }

    public static final class drawable {
        public static final int line_divider = R.drawable.line_divider;
    }

    public static final class id {
        public static final int blitz_has_next = R.id.blitz_has_next;
        public static final int blitz_item = R.id.blitz_item;
        public static final int nameLabel = R.id.nameLabel;
        public static final int recycler_view = R.id.recycler_view;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    }

    /**
     * Layout ids to inflate.
     */
    public static final class layout {
        public static final int simple_renderer_item = R.layout.simple_renderer_item;
        public static final int tv_fragment_post_list = R.layout.tv_fragment_post_list;
        public static final int view_vertical_blitz = R.layout.view_vertical_blitz;
    }
}
