/*
 * Lists named int constants, some of which the shown code passes to Context.getString as string
 * resource IDs to build the foreground sync notification and its channel. Each value is a static
 * final compile-time constant, so it is copied into calling code, and a changed value reaches
 * callers only after they are recompiled.
 */
package com.pelretia.common;

/**
 * Final and holding only static constants, so it is used by name and cannot be subclassed; a value
 * that matches no resource in the built app makes getString fail at run time rather than at
 * compile time.
 */
public final class StringIds {

    public static final int SERVER_URL = 2131689472;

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

    public static final int app_name = 2131689527;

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
     * The next two give the label and description of the foreground service notification channel
     * created in Zenrezo.init; users see them in the system notification settings.
     */
    public static final int notifications_channel_description = 2131689730;

    /**
     * Zenrezo.init resolves this and the description with getString only on Android 8 and above,
     * so older devices never look up either ID.
     */
    public static final int notifications_channel_name = 2131689731;

    /**
     * ServiceGetScp.onCreate passes this ID to getString for the title of its ongoing foreground
     * notification on Android 8 and above; getString throws Resources.NotFoundException when no
     * resource carries the ID, which would stop onCreate before startForeground.
     */
    public static final int notifications_text = 2131689732;

    public static final int search_menu_title = 2131689822;

    public static final int status_bar_notification_info_overflow = 2131689843;

}
