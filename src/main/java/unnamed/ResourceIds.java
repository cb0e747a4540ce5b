/*
 * Holds integer id constants in a nested class; each is a public static final int set from a
 * literal, so each is a compile-time constant.
 */
package unnamed;

/**
 * Only static members are declared, so the values are read through the class name.
 */
public final class ResourceIds {
    /**
     * Because the fields are constants, the compiler copies their values into code that reads
     * them, and they can serve as switch case labels.
     */
    public static final class Ids {
        public static final int transition_position = 2131820632;
        public static final int parent_matrix = 2131820609;
        public static final int transition_current_scene = 2131820630;
        public static final int save_non_transition_alpha = 2131820617;
        public static final int transition_transform = 2131820634;
        public static final int ghost_view = 2131820576;

        public static final int save_image_matrix = 2131820616;
        public static final int transition_layout_save = 2131820631;
        public static final int transition_scene_layoutid_cache = 2131820633;

        public static final int save_scale_type = 2131820618;

        /**
         * Each field stands alone; the numbers are not consecutive, so no id can be worked out
         * from another by arithmetic.
         */
        public static final int normal = 2131820676;
        public static final int async = 2131820723;
        public static final int blocking = 2131820724;
        public static final int forever = 2131820725;

        public static final int title = 2131820628;
        public static final int text = 2131820623;
        public static final int italic = 2131820726;

        /**
         * The blank lines between groups mean nothing to the compiler.
         */
        public static final int chronometer = 2131821394;
        public static final int time = 2131821393;
        public static final int line3 = 2131820587;
        public static final int media_actions = 2131821388;
        public static final int icon_group = 2131821399;
        public static final int line1 = 2131820586;
        public static final int status_bar_latest_event_content = 2131821387;
        public static final int notification_background = 2131821397;
        public static final int action_divider = 2131821389;
        public static final int action_image = 2131821383;
        public static final int action_text = 2131821384;
        public static final int cancel_action = 2131821386;
        public static final int actions = 2131821398;
        public static final int end_padder = 2131821400;
        public static final int right_icon = 2131821396;
        public static final int info = 2131821395;
        public static final int text2 = 2131820624;
        public static final int right_side = 2131821392;
        public static final int icon = 2131820817;
        public static final int notification_main_column_container = 2131821390;
        public static final int action0 = 2131821385;
         /**
          * The extra indentation on these two lines has no effect on their values.
          */
         public static final int notification_main_column = 2131821391;
         public static final int action_container = 2131821382;
    }
}
