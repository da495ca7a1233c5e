/*
 * Int id constants grouped by name prefix, with values ascending in declaration order throughout.
 * Those with initializers are compile-time constants, inlined into every class that reads them, so
 * changing one needs those classes rebuilt. The ones left blank and assigned in the static block
 * are read at runtime instead.
 */
package com.zenrezo.core.data;

public final class StringResourceIds {
    /**
     * SERVER_URL is 2131689472 and URL_BASE one more; URL_SCHEME then skips ahead to 2131689488,
     * leaving a gap after URL_BASE_V2's 2131689474.
     */
    public static final int SERVER_URL = 2131689472;
    public static final int URL_BASE = 2131689473;
    /**
     * Blank final: the static block gives it 2131689474, directly after URL_BASE, and as a
     * non-constant it cannot be a switch case label.
     */
    public static final int URL_BASE_V2;
    public static final int URL_SCHEME = 2131689488;
    /**
     * The abc_ entries run in unbroken steps of one from 2131689496 to 2131689522, so their order
     * here matches their values.
     */
    public static final int abc_action_bar_home_description = 2131689496;
    public static final int abc_action_bar_up_description = 2131689497;
    public static final int abc_action_menu_overflow_description = 2131689498;
    public static final int abc_action_mode_done = 2131689499;
    public static final int abc_activity_chooser_view_see_all = 2131689500;
    public static final int abc_activitychooserview_choose_application = 2131689501;
    public static final int abc_capital_off = 2131689502;
    public static final int abc_capital_on = 2131689503;
    public static final int abc_menu_alt_shortcut_label = 2131689504;
    public static final int abc_menu_ctrl_shortcut_label = 2131689505;
    public static final int abc_menu_delete_shortcut_label = 2131689506;
    public static final int abc_menu_enter_shortcut_label = 2131689507;
    public static final int abc_menu_function_shortcut_label = 2131689508;
    public static final int abc_menu_meta_shortcut_label = 2131689509;
    public static final int abc_menu_shift_shortcut_label = 2131689510;
    public static final int abc_menu_space_shortcut_label = 2131689511;
    public static final int abc_menu_sym_shortcut_label = 2131689512;
    public static final int abc_prepend_shortcut_label = 2131689513;
    public static final int abc_search_hint = 2131689514;
    public static final int abc_searchview_description_clear = 2131689515;
    public static final int abc_searchview_description_query = 2131689516;
    public static final int abc_searchview_description_search = 2131689517;
    public static final int abc_searchview_description_submit = 2131689518;
    public static final int abc_searchview_description_voice = 2131689519;
    public static final int abc_shareactionprovider_share_with = 2131689520;
    public static final int abc_shareactionprovider_share_with_application = 2131689521;
    public static final int abc_toolbar_collapse_description = 2131689522;
    /**
     * app_name follows at 2131689527, a jump of five past abc_toolbar_collapse_description.
     */
    public static final int app_name = 2131689527;
    /**
     * This run steps by one from 2131689561 to 2131689583 with no gaps.
     */
    public static final int com_facebook_device_auth_instructions = 2131689561;
    public static final int com_facebook_image_download_unknown_error = 2131689562;
    public static final int com_facebook_internet_permission_error_message = 2131689563;
    public static final int com_facebook_internet_permission_error_title = 2131689564;
    public static final int com_facebook_like_button_liked = 2131689565;
    public static final int com_facebook_like_button_not_liked = 2131689566;
    public static final int com_facebook_loading = 2131689567;
    public static final int com_facebook_loginview_cancel_action = 2131689568;
    public static final int com_facebook_loginview_log_in_button = 2131689569;
    public static final int com_facebook_loginview_log_in_button_continue = 2131689570;
    public static final int com_facebook_loginview_log_in_button_long = 2131689571;
    public static final int com_facebook_loginview_log_out_action = 2131689572;
    public static final int com_facebook_loginview_log_out_button = 2131689573;
    public static final int com_facebook_loginview_logged_in_as = 2131689574;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131689575;
    public static final int com_facebook_send_button_text = 2131689576;
    public static final int com_facebook_share_button_text = 2131689577;
    public static final int com_facebook_smart_device_instructions = 2131689578;
    public static final int com_facebook_smart_device_instructions_or = 2131689579;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131689580;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131689581;
    public static final int com_facebook_smart_login_confirmation_title = 2131689582;
    public static final int com_facebook_tooltip_default = 2131689583;
    /**
     * The common_ run continues straight on from 2131689584 to 2131689601.
     */
    public static final int common_google_play_services_enable_button = 2131689584;
    public static final int common_google_play_services_enable_text = 2131689585;
    public static final int common_google_play_services_enable_title = 2131689586;
    public static final int common_google_play_services_install_button = 2131689587;
    public static final int common_google_play_services_install_text = 2131689588;
    public static final int common_google_play_services_install_title = 2131689589;
    public static final int common_google_play_services_notification_channel_name = 2131689590;
    public static final int common_google_play_services_notification_ticker = 2131689591;
    public static final int common_google_play_services_unknown_issue = 2131689592;
    public static final int common_google_play_services_unsupported_text = 2131689593;
    public static final int common_google_play_services_update_button = 2131689594;
    public static final int common_google_play_services_update_text = 2131689595;
    public static final int common_google_play_services_update_title = 2131689596;
    public static final int common_google_play_services_updating_text = 2131689597;
    public static final int common_google_play_services_wear_update_text = 2131689598;
    public static final int common_open_on_phone = 2131689599;
    public static final int common_signin_button_text = 2131689600;
    public static final int common_signin_button_text_long = 2131689601;
    /**
     * dont_protect_app and dont_protect_app_dont_remind are blank finals set in the static block
     * to 2131689619 and 2131689620, so code reading them fetches the value at runtime.
     */
    public static final int dont_protect_app;
    public static final int dont_protect_app_dont_remind;
    public static final int fb_id = 2131689639;
    public static final int generic_ok = 2131689658;
    /**
     * hash_tag, set to 2131689659 in the static block, comes directly after generic_ok's
     * 2131689658.
     */
    public static final int hash_tag;
    public static final int notifications_channel_description = 2131689730;
    public static final int notifications_channel_name = 2131689731;
    public static final int notifications_text = 2131689732;
    /**
     * The protect_app_ fields and proposal_notification_title are also blank finals; the static
     * block numbers them consecutively from 2131689814 to 2131689819, so none of them can be used
     * as a case label.
     */
    public static final int proposal_notification_title;
    public static final int protect_app_go;
    public static final int protect_app_message_huawei;
    public static final int protect_app_message_samsung;
    public static final int protect_app_message_xiaomi;
    public static final int protect_app_title;
    /**
     * search_menu_title at 2131689822 and the last entry at 2131689843 keep the ascending order to
     * the end of the list.
     */
    public static final int search_menu_title = 2131689822;
    public static final int status_bar_notification_info_overflow = 2131689843;

    static {
        URL_BASE_V2 = 2131689474;
        dont_protect_app = 2131689619;
        dont_protect_app_dont_remind = 2131689620;
        hash_tag = 2131689659;
        proposal_notification_title = 2131689814;
        protect_app_go = 2131689815;
        protect_app_message_huawei = 2131689816;
        protect_app_message_samsung = 2131689817;
        protect_app_message_xiaomi = 2131689818;
        protect_app_title = 2131689819;
    }
}
