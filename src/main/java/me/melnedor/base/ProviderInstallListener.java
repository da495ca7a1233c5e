package me.melnedor.base;

import android.content.Intent;

/**
 * Both callbacks are empty, so the provider install result is ignored and the player argument is
 * not kept.
 */
public class ProviderInstallListener implements com.google.android.gms.security.a.a_2 {

    public ProviderInstallListener(ActivaPlayer player) {
    }

    public void a() {
    }

    public void a(int errorCode, Intent intent) {
    }
}
