/*
 * Groups int resource IDs for strings and plurals into two nested classes. Each value is a
 * compile-time constant, so javac copies it into every class that uses it, and a change here
 * reaches callers only once they are recompiled. Nothing checks that a number names an existing
 * resource, so a wrong value shows up only when it is looked up.
 */
package unnamed;

public final class CommonResourceIds {

    /**
     * The values do not follow the order of the names, so the ID for a new entry cannot be worked
     * out by counting on from a neighbour.
     */
    public static final class Strings {

        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_capital_off = 2131296264;
        public static final int abc_capital_on = 2131296265;
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        public static final int appbar_scrolling_view_behavior = 2131296545;
        public static final int bottom_sheet_behavior = 2131296592;
        public static final int character_counter_pattern = 2131296612;

        /**
         * The like-button, long log-in, send, share and tooltip entries sit in a separate number
         * run from the other entries here, so this group is not contiguous either.
         */
        public static final int com_facebook_image_download_unknown_error = 2131296456;
        public static final int com_facebook_internet_permission_error_message = 2131296457;
        public static final int com_facebook_internet_permission_error_title = 2131296458;
        public static final int com_facebook_like_button_liked = 2131296627;
        public static final int com_facebook_like_button_not_liked = 2131296628;
        public static final int com_facebook_loading = 2131296459;
        public static final int com_facebook_loginview_cancel_action = 2131296460;
        public static final int com_facebook_loginview_log_in_button = 2131296461;
        public static final int com_facebook_loginview_log_in_button_long = 2131296629;
        public static final int com_facebook_loginview_log_out_action = 2131296462;
        public static final int com_facebook_loginview_log_out_button = 2131296463;
        public static final int com_facebook_loginview_logged_in_as = 2131296464;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131296465;
        public static final int com_facebook_send_button_text = 2131296630;
        public static final int com_facebook_share_button_text = 2131296631;
        public static final int com_facebook_tooltip_default = 2131296632;

        /**
         * HumanTimeFormatter shows common_human_time_a_while for an elapsed time of zero or less,
         * and takes its counted units from the Plurals class, not from these strings.
         */
        public static final int common_human_time_a_while = 2131296378;
        public static final int common_human_time_minimal_days = 2131296379;
        public static final int common_human_time_minimal_hours = 2131296380;
        public static final int common_human_time_minimal_minutes = 2131296381;
        public static final int common_human_time_minimal_seconds = 2131296382;
        public static final int common_human_time_short_days = 2131296383;
        public static final int common_human_time_short_hours = 2131296384;
        public static final int common_human_time_short_minutes = 2131296385;
        public static final int common_human_time_short_seconds = 2131296386;

        public static final int messenger_send_button_text = 2131296304;

        public static final int permission_get_account_never_asked = 2131296433;
        public static final int permission_save_photo_never_asked = 2131296434;
        public static final int permission_setting = 2131296964;
        public static final int permission_upload_photo_never_asked = 2131296435;

        public static final int status_bar_notification_info_overflow = 2131296319;
    }

    /**
     * Plural IDs take a count: HumanTimeFormatter passes the same number to
     * TextFormatter.getQuantityString to pick the form and to String.format to fill it, so 5
     * minutes both selects and fills the form for 5.
     */
    public static final class Plurals {
        public static final int common_human_time_days = 2131361792;
        public static final int common_human_time_hours = 2131361793;
        public static final int common_human_time_minutes = 2131361794;
        public static final int common_human_time_seconds = 2131361795;
    }
}
