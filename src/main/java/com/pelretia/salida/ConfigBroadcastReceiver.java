package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Handles configuration broadcasts for the location service. It reads the
 * "com.pelretia.common.LOC_CONFIG" string extra, which is the JSON that ServiceRegistry builds.
 * Nothing happens unless SdkConfigManager already holds a user id. A true "invalid_service" flag
 * shuts the SDK down. Any other parsed configuration is saved, and a successful save resets the
 * cron alarms so the new values take effect.
 */
public class ConfigBroadcastReceiver extends ScanReceiverBase {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String TAG = "SLD-ConfigRcvr";
        SdkConfigManager configManager = SdkConfigManager.getInstance(context);

        Log.i(TAG, "Received config broadcast " + intent);
        String encodedUserData = configManager.userId;

        // Without a stored user id, the broadcast is ignored entirely.
        if(encodedUserData != null) {
            if(intent.hasExtra("com.pelretia.common.LOC_CONFIG")) {
                String configExtra = intent.getStringExtra("com.pelretia.common.LOC_CONFIG");

                if(configExtra != null) {
                    JsonObject extraConfig = null;

                    // A parse failure is logged and ends handling. getAsJsonObject throws
                    // IllegalStateException when the JSON is valid but not an object.
                    try {
                        extraConfig = new JsonParser().parse(configExtra).getAsJsonObject();
                    } catch (JsonParseException | IllegalStateException ex) {
                        Log.e(TAG, "Error parsing configuration: ", ex);
                    }

                    if(extraConfig == null) {
                        return;
                    } else {
                        // A missing flag counts as false. The JSON sent with a valid configuration
                        // carries it as false.
                        boolean invalidService = extraConfig.has("invalid_service") && extraConfig.get("invalid_service").getAsBoolean();
                        if(invalidService) {
                            Log.w(TAG, "Stop signal received! Stop SDK");

                            Salida salida = Salida.instance;
                            // If there is no Salida instance, a SalidaImpl is created from the
                            // stored API key when needed, just so releaseImpl can run. Otherwise
                            // the existing instance closes the user session.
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

                    Log.i(TAG, "Intent has location configuration, so save it");
                    Log.d(TAG, "Configuration: " + configExtra);

                    // The saved object still contains the "user_id" and "invalid_service"
                    // properties that the sender added.
                    boolean configSaved = configManager.saveConfig(extraConfig);
                    Log.i(TAG, (configSaved ? "Configuration saved sucesfully" : "Could not save configuration"));

                    // Reset alarms to load new configuration
                    if(configSaved) {
                        Log.i(TAG, "Reset Cron alarms to use new configuration");
                        // Reset Cron alarms
                        CronReceiver.resetAlarms(context);
                    }
                } else {
                    Log.i(TAG, "Configuration is null, return");
                }
            } else {
                Log.i(TAG, "Received empty intent");
            }
        } else {
            Log.i(TAG, "No token, return");
        }
    }
}
