/*
 * Gathers badge drawables, the badge container id and the badge icon layout into nested holders,
 * so callers reach them through these constant names.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class GroupUiResources {

    /**
     * Six badge drawables, each an alias of the R drawable with the same name.
     */
    public static final class GroupUiDrawables {
        public static final int badge_bronze = R.drawable.badge_bronze;
        public static final int badge_gold = R.drawable.badge_gold;
        public static final int badge_silver = R.drawable.badge_silver;
        public static final int badge_staff = R.drawable.badge_staff;
        public static final int badge_super = R.drawable.badge_super;
        public static final int badge_verified = R.drawable.badge_verified;
    }

    public static final class GroupUiIds {
        public static final int user_badge_icons_container = R.id.user_badge_icons_container;
    }

    /**
     * The layout for a single badge icon, used next to the container id above.
     */
    public static final class GroupUiLayouts {
        public static final int user_badge_icon_view = R.layout.user_badge_icon_view;
    }
}
