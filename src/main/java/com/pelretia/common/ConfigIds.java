/*
 * Groups named int constants in a final class; as static final compile-time constants their values
 * are copied into code that uses them, so a change needs that code recompiled.
 */
package com.pelretia.common;

public final class ConfigIds {

    public static final int abc_config_activityDefaultDur = 2131361792;

    public static final int abc_config_activityShortDur = 2131361793;

    public static final int cancel_button_image_alpha = 2131361797;

    public static final int config_tooltipAnimTime = 2131361802;

    public static final int google_play_services_version = 2131361805;

    public static final int license_interval_cron = 2131361807;

    public static final int license_interval_refresh = 2131361808;

    public static final int status_bar_notification_info_maxnum = 2131361834;
}
