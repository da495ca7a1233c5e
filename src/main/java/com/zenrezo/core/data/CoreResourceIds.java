/*
 * Int id constants in ascending order; the two assigned in the static block are not compile-time
 * constants, so readers load them at runtime and they cannot serve as switch case labels.
 */
package com.zenrezo.core.data;

public final class CoreResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int postal_code_selector_enabled;
    public static final int request_logs_activated;

    static {
        postal_code_selector_enabled = 2131034130;
        request_logs_activated = 2131034131;
    }
}
