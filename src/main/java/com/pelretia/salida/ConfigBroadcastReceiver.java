package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class ConfigBroadcastReceiver extends ScanReceiverBase {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String TAG = "SLD-ConfigRcvr";
        SdkConfigManager configManager = SdkConfigManager.getInstance(context);

        androidx.transition.x.a(TAG, "Received config broadcast " + intent);
        String encodedUserData = configManager.userId;

        if(encodedUserData != null) {
            if(intent.hasExtra("com.pelretia.common.LOC_CONFIG")) {
                String configExtra = intent.getStringExtra("com.pelretia.common.LOC_CONFIG");

                if(configExtra != null) {
                    JsonObject extraConfig = null;

                    try {
                        extraConfig = new JsonParser().parse(configExtra).getAsJsonObject();
                    } catch (JsonParseException | IllegalStateException ex) {
                        androidx.transition.x.b(TAG, "Error parsing configuration: ", ex);
                    }

                    if(extraConfig == null) {
                        return;
                    } else {
                        boolean invalidService = extraConfig.has("invalid_service") && extraConfig.get("invalid_service").getAsBoolean();
                        if(invalidService) {
                            androidx.transition.x.c(TAG, "Stop signal received! Stop SDK");

                            Salida salida = Salida.instance;
                            if(salida == null) {
                                if (SalidaImpl.instance == null) {
                                    SalidaImpl.instance = new SalidaImpl(context, configManager.apiKey);
                                }
                                SalidaImpl.instance.releaseImpl();
                            } else {
                                salida.onUserSessionClosed();
                            }
                            return;
                        }
                    }

                    androidx.transition.x.a(TAG, "Intent has location configuration, so save it");
                    androidx.transition.x.d(TAG, "Configuration: " + configExtra);

                    boolean configSaved = configManager.saveConfig(extraConfig);
                    androidx.transition.x.a(TAG, (configSaved ? "Configuration saved sucesfully" : "Could not save configuration"));

                    // Reset alarms to load new configuration
                    if(configSaved) {
                        androidx.transition.x.a(TAG, "Reset Cron alarms to use new configuration");
                        // Reset Cron alarms
                        CronReceiver.resetAlarms(context);
                    }
                } else {
                    androidx.transition.x.a(TAG, "Configuration is null, return");
                }
            } else {
                androidx.transition.x.a(TAG, "Received empty intent");
            }
        } else {
            androidx.transition.x.a(TAG, "No token, return");
        }
    }
}
