/*
 * Listener for the asynchronous security-provider install started in ActivaPlayer.onCreate; the
 * constructor argument and both callbacks are ignored, so neither success nor failure has any
 * effect.
 */
package me.melnedor.base;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

public class ProviderInstallListener implements ProviderInstaller.ProviderInstallListener {

    public ProviderInstallListener(ActivaPlayer player) {
    }

    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
    }
}
