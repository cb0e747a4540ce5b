/*
 * Keeps style, layout, view and drawable IDs as int constants, one nested class per kind of
 * resource. Being compile-time constants, they are inlined into callers, which must be recompiled
 * after any change. All four classes share the plain int type, so the compiler will not catch a
 * layout ID passed where a style or view ID is expected.
 */
package unnamed;

public final class DialogResourceIds {

    public static final class Styles {
        public static final int AppBaseTheme = 2131558412;
        public static final int FP = 2131558720;
        public static final int FancyDialogBackdrop = 2131558722;
        public static final int FancyDialogFrame = 2131558723;
        public static final int FancyDialogStateText = 2131558724;
        public static final int FancyDialogText = 2131558725;
        public static final int FancyDialogTheme = 2131558726;
        public static final int FpWc = 2131558732;
        public static final int HoloDialogFrame = 2131558755;
        public static final int HoloDialogText = 2131558756;
        public static final int WC = 2131559000;
        public static final int WcFp = 2131559005;
        public static final int fancy_dialog_animation = 2131559117;

    }

    public static final class Layouts {
        public static final int activity_test = 2130968625;
        public static final int fancy_dialog_loading_state = 2130968707;
        public static final int fancy_dialog_progress = 2130968708;
        public static final int holo_dialog_progress = 2130968807;

    }

    public static final class Ids {

        public static final int btn1 = 2131820906;
        public static final int btn2 = 2131820907;
        public static final int btn3 = 2131820908;
        public static final int btn4 = 2131820909;
        public static final int icon = 2131820817;
        public static final int progress = 2131821102;

        public static final int text = 2131820623;

    }

    public static final class Drawables {
        public static final int dialog_full_holo_light = 2130837964;
        public static final int fancy_dialog_bg = 2130837981;
        public static final int progress_medium_holo = 2130838431;
        public static final int progress_small_holo = 2130838434;
        public static final int spinner_20_inner_holo = 2130838476;
        public static final int spinner_20_outer_holo = 2130838477;
        public static final int spinner_48_inner_holo = 2130838478;
        public static final int spinner_48_outer_holo = 2130838479;
    }
}
