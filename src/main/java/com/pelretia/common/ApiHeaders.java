/*
 * Builds the identifying strings sent with API requests. One is a descriptive user-agent made from
 * device, screen, locale, the stored user e-mail and the cached SCP application name. The other is
 * a Base64 signature that bundles that user-agent with the key, environment, credentials and a
 * timestamp in a randomly shuffled order. buildSignature calls buildUserAgent, which reads
 * UserStorage preferences and ScpStorage, so both must be set before either method is used.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;

import java.util.Locale;
import java.util.Random;

public class ApiHeaders {
    public Context context;
    public String appVersion;
    public String credentials;
    public UserStorage userStorage;
    public ScpStorage scpStorage;

    public String buildSignature(String userAgent, String key, String os, String environment) {
        Random r = new Random();
        int[] headerIndexes = new int[6];
        // Draws a random permutation of 0..5 by rejection: a drawn slot is kept only if no earlier
        // entry holds it, so the loop ends once all six slots are taken. The -1 fill keeps
        // unfilled entries from matching any draw.
        for (int m = 0; m < headerIndexes.length; m++)
            headerIndexes[m] = -1;
        int i = 0;
        while (i < headerIndexes.length) {
            int n = r.nextInt(6);
            boolean nIsUsed = false;
            for (int index : headerIndexes) {
                if (index == n) {
                    nIsUsed = true;
                    break;
                }
            }
            if (!nIsUsed) {
                headerIndexes[i] = n;
                i++;
            }
        }

        // Cada valor se guarda en la posicion sorteada en headerIndexes
        String[] byIndex = new String[6];
        // Value i goes to slot headerIndexes[i]. With headerIndexes {3,0,5,1,4,2}, userAgent lands
        // in byIndex[3], the built user-agent in byIndex[0], key in byIndex[5], environment in
        // byIndex[1], credentials in byIndex[4] and the timestamp in byIndex[2].
        byIndex[headerIndexes[0]] = userAgent;
        // Passing null as the module version leaves literal %s placeholders in this user-agent.
        byIndex[headerIndexes[1]] = buildUserAgent(key, null);
        byIndex[headerIndexes[2]] = key;
        byIndex[headerIndexes[3]] = environment;
        byIndex[headerIndexes[4]] = this.credentials;
        byIndex[headerIndexes[5]] = String.valueOf(System.currentTimeMillis());

        // The index list comes first so a reader can map each slot back to its value. With the
        // example above, the text before encoding starts 3::0::5::1::4::2:: and is followed by the
        // six values in slot order. A null argument appears as the text null.
        String signature = headerIndexes[0]+"::"+headerIndexes[1]+"::"+headerIndexes[2]+"::"+headerIndexes[3]+"::"+headerIndexes[4]+"::"+headerIndexes[5];
        signature += "::";
        signature += byIndex[0]+"::"+byIndex[1]+"::"+byIndex[2]+"::"+byIndex[3]+"::"+byIndex[4]+"::"+byIndex[5];
        // getBytes uses the platform default charset, and NO_WRAP keeps the encoded result on one
        // line with no newline characters.
        signature = android.util.Base64.encodeToString(signature.getBytes(), Base64.NO_WRAP);

        return signature;
    }

    /**
     * When moduleVersion is null, the version and module-version slots are filled with the literal
     * text %s. Otherwise the version slot gets appVersion, not moduleVersion.
     */
    public String buildUserAgent(String key, String moduleVersion) {
        String osVersion = android.os.Build.VERSION.RELEASE;
        String deviceMaker = android.os.Build.MANUFACTURER;
        String deviceModel = android.os.Build.MODEL;
        EntitySCP scpData = scpStorage.getScpData();
        // Falls back to Common when no SCP data has been stored yet.
        String applicationName = scpData != null ? scpData.getApplicationName() : "Common";
        String version = moduleVersion==null?"%s":appVersion;
        String locale = context.getResources().getConfiguration().locale.toString();
        String userEmail = userStorage.prefs.getString("USER_EMAIL", null);
        // A missing or empty e-mail is replaced by a placeholder, so this slot is never blank.
        userEmail = userEmail==null || userEmail.isEmpty()?"[not logged user]":userEmail;

        String screenType;
        // The mask keeps only the size bits of screenLayout, so the other layout bits do not
        // affect the switch.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenType = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenType = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenType = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenType = "xlarge";
                break;
            default:
                screenType = "undefined";
        }

        String screenPixelType;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Thresholds are checked from the highest down, so a density gets the largest bucket it
        // reaches. For example, 400 dpi is at least 320 but below 480 and gives xhdpi, and 213
        // gives tvdpi.
        if (densityDpi >= 480) {
            screenPixelType = "xxhdpi";
        } else if (densityDpi >= 320) {
            screenPixelType = "xhdpi";
        } else if (densityDpi >= 240) {
            screenPixelType = "hdpi";
        } else if (densityDpi >= 210) {
            screenPixelType = "tvdpi";
        } else if (densityDpi >= 160) {
            screenPixelType = "mdpi";
        } else if (densityDpi >= 120) {
            screenPixelType = "ldpi";
        } else {
            screenPixelType = "unknown";
        }

        // Formato: AppName/Version (Android; Android OsVersion; DeviceMaker DeviceModel; locale; ScreenSize; ScreenPixelType; UserEmail; ModuleName ModuleVersion)
        return String.format(Locale.getDefault(), "%s/%s (Android; Android %s; %s %s; %s; %s; %s; %s; %s %s)",
                applicationName, version, osVersion, deviceMaker, deviceModel, locale, screenType, screenPixelType, userEmail, key, moduleVersion!=null?moduleVersion:"%s");
    }

    public ApiHeaders(Context context, String appVersion, String credentials, UserStorage userStorage, ScpStorage scpStorage){
        this.context = context;
        this.appVersion = appVersion;
        this.credentials = credentials;
        this.userStorage = userStorage;
        this.scpStorage = scpStorage;
    }
}
