/*
 * Handles an incoming broadcast by checking asynchronously whether the stored user session is
 * still valid, using a CheckSessionValid interactor built from the shared user module. Only when
 * the result is true does it run the app's session setup, ask the message module to show pending
 * messages, and start the beacon manager if fine location permission is granted. An invalid
 * session does nothing.
 */
package me.melnedor.base.receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.user.CheckSessionValid;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.BeaconManager;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        UserModule userModule = ActivaPlayer.domain.userModule;

        // The interactor runs on the user module's scheduler and executor, so onReceive returns
        // before the check finishes and the result arrives later through the observer.
        CheckSessionValid interactor = new CheckSessionValid(userModule.accountRepository, userModule.scheduler,
                userModule.executor);

        interactor.execute(new EmptySingleObserver() {
            @Override
            public void onSuccess(Object o) {
                // The interactor reports its answer as a boxed Boolean, which is unboxed here.
                boolean valid = (boolean) o;

                if (valid){

                    AppHelpers.onSessionValid(context);

                    ActivaPlayer.domain.messageModule.showPendingMessages();

                    // Comprueba si ha dado permisos para que la app use su GPS
                    boolean isLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                    if (isLocationGranted){
                        // Inicializa beaconmanager solo si la app tiene los permisos de ubicacion concedidos
                        BeaconManager.getInstance().initialize(context);
                    }
                }
            }
        });

    }
}
