/*
 * Groups int constants under the nested StringIds class, read as ResourceIds2.StringIds followed
 * by the field name. Every member is static, so the class holds no per-instance state, and all but
 * two fields are fixed in their declarations.
 */
package unnamed;

public final class ResourceIds2 {
    /**
     * This class contains all of the identifiers for String constants used
     */
    public static final class StringIds {
        /**
         * Each field initialized in its declaration is a compile-time constant, so javac copies
         * its value into every class that reads it. After a number here changes, those classes
         * must be recompiled or they keep the old value.
         */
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
        /**
         * Values are neither contiguous nor in name order, so no id can be worked out from a
         * neighbour by adding an offset. Always read each value from its own field.
         */
        public static final int accept = 2131296479;
        public static final int appbar_scrolling_view_behavior = 2131296545;
        public static final int auth_google_play_services_client_facebook_display_name = 2131296560;
        public static final int auth_google_play_services_client_google_display_name = 2131296561;
        public static final int bottom_sheet_behavior = 2131296592;
        public static final int cast_notification_connected_message = 2131296609;
        public static final int cast_notification_connecting_message = 2131296610;
        public static final int cast_notification_disconnect = 2131296611;
        public static final int character_counter_pattern = 2131296612;
        /**
         * The com_facebook entries mix two value ranges; this one is lower than the entries around
         * it while like_button_liked is higher. Sorting the list by name therefore does not sort
         * it by value.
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
        public static final int common_google_play_services_api_unavailable_text = 2131296275;
        public static final int common_google_play_services_enable_button = 2131296276;
        public static final int common_google_play_services_enable_text = 2131296277;
        public static final int common_google_play_services_enable_title = 2131296278;
        public static final int common_google_play_services_install_button = 2131296279;
        public static final int common_google_play_services_install_text_phone = 2131296280;
        public static final int common_google_play_services_install_text_tablet = 2131296281;
        public static final int common_google_play_services_install_title = 2131296282;
        public static final int common_google_play_services_invalid_account_text = 2131296283;
        public static final int common_google_play_services_invalid_account_title = 2131296284;
        public static final int common_google_play_services_network_error_text = 2131296285;
        public static final int common_google_play_services_network_error_title = 2131296286;
        public static final int common_google_play_services_notification_ticker = 2131296287;
        public static final int common_google_play_services_restricted_profile_text = 2131296288;
        public static final int common_google_play_services_restricted_profile_title = 2131296289;
        public static final int common_google_play_services_sign_in_failed_text = 2131296290;
        public static final int common_google_play_services_sign_in_failed_title = 2131296291;
        public static final int common_google_play_services_unknown_issue = 2131296292;
        public static final int common_google_play_services_unsupported_text = 2131296293;
        public static final int common_google_play_services_unsupported_title = 2131296294;
        public static final int common_google_play_services_update_button = 2131296295;
        public static final int common_google_play_services_update_text = 2131296296;
        public static final int common_google_play_services_update_title = 2131296297;
        public static final int common_google_play_services_updating_text = 2131296298;
        public static final int common_google_play_services_updating_title = 2131296299;
        public static final int common_google_play_services_wear_update_text = 2131296300;
        public static final int common_open_on_phone = 2131296301;
        public static final int common_signin_button_text = 2131296302;
        public static final int common_signin_button_text_long = 2131296303;
        /**
         * No two fields here share a value, so each id maps back to exactly one name.
         */
        public static final int create_calendar_message = 2131296655;
        public static final int create_calendar_title = 2131296656;
        public static final int decline = 2131296660;
        public static final int messenger_send_button_text = 2131296304;
        public static final int mr_media_route_button_content_description = 2131296305;
        public static final int mr_media_route_chooser_searching = 2131296306;
        public static final int mr_media_route_chooser_title = 2131296307;
        public static final int mr_media_route_controller_disconnect = 2131296308;
        public static final int mr_media_route_controller_no_info_available = 2131296309;
        public static final int mr_media_route_controller_pause = 2131296310;
        public static final int mr_media_route_controller_play = 2131296311;
        public static final int mr_media_route_controller_settings_description = 2131296312;
        public static final int mr_media_route_controller_stop = 2131296313;
        public static final int mr_system_route_name = 2131296314;
        public static final int mr_user_route_category_name = 2131296315;
        public static final int permission_get_account_never_asked = 2131296433;
        public static final int permission_save_photo_never_asked = 2131296434;
        public static final int permission_setting = 2131296964;
        public static final int permission_upload_photo_never_asked = 2131296435;
        public static final int place_autocomplete_clear_button = 2131296316;
        public static final int place_autocomplete_search_hint = 2131296317;
        /**
         * This field and the next are blank finals assigned in the static block below, so unlike
         * their neighbours they are not constant expressions. They can't serve as switch case
         * labels or annotation values, and readers get them at run time after class
         * initialization.
         */
        public static final int social_connect_get_accounts_permission;
        public static final int social_connect_ok;
        public static final int status_bar_notification_info_overflow = 2131296319;
        public static final int store_picture_message = 2131297222;
        public static final int store_picture_title = 2131297223;
        public static final int wallet_buy_button_place_holder = 2131296320;

        static {
            // Each blank final must be assigned exactly once in this block; dropping either
            // assignment makes the class fail to compile.
            social_connect_get_accounts_permission = 2131297208;
            social_connect_ok = 2131297209;
        }
    }
}
