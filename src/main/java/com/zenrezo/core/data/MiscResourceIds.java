/*
 * Int id constants in ascending order; all but center_id are compile-time constants that the
 * compiler inlines into classes reading them.
 */
package com.zenrezo.core.data;

public final class MiscResourceIds {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int cancel_button_image_alpha = 2131361797;
    /**
     * Blank final, assigned once in the static block, so it is read at runtime and cannot be a
     * switch case label.
     */
    public static final int center_id;
    public static final int config_tooltipAnimTime = 2131361802;
    public static final int google_play_services_version = 2131361805;
    public static final int license_interval_cron = 2131361807;
    public static final int license_interval_refresh = 2131361808;
    public static final int status_bar_notification_info_maxnum = 2131361834;

    static {
        center_id = 2131361801;
    }
}
