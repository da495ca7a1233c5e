/*
 * Application subclass whose onCreate fills the static fields that other classes read: appContext,
 * currentLocale and the shared AppContainer in domain. It first sets up crash reporting, provider
 * installation and the notification channels, then builds a CoreConfig from resources and hands it
 * to AppContainer. The static helpers and SessionExpiredHandler dereference appContext or domain,
 * so they work only after onCreate has run. Locale changes trigger a catalog reload when the
 * device is online and a user token exists.
 */
package me.melnedor.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.security.ProviderInstaller;
import com.zenrezo.core.CoreConfig;
import com.zenrezo.core.CoreSingleton;
import com.zenrezo.core.domain.AppContainer;
import com.pelretia.common.Zenrezo;
import com.pelretia.salida.Salida;

import io.fabric.sdk.android.Fabric;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.notification.NotificationProvider;
import me.melnedor.base.runnables.CleanupObserver;
import me.melnedor.cbre.boulevard.R;

public class ActivaPlayer extends Application {

    /**
     * Assigned at the end of onCreate from AppContainer.instance; it is null until then.
     */
    public static AppContainer domain;
    /**
     * getAppLocale, getAppPackageName, getAppVersionCode and onConfigurationChanged's network
     * check all call through this field.
     */
    public static Context appContext;
    /**
     * Starts as the resources' locale in onCreate, is replaced by onConfigurationChanged, and is
     * the fallback for getSavedLocale.
     */
    public static Locale currentLocale;

    /**
     * True only when the screen is on, the keyguard is not restricting input, and the top activity
     * of the most recent task belongs to this package.
     */
    public static boolean isAppInForeground(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardRestricted = keyguardManager.inKeyguardRestrictedInputMode();

        if (screenOn && !isKeyguardRestricted) {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asking for one task returns at most the most recent one, so only the front task is
            // checked.
            List<ActivityManager.RunningTaskInfo> tasks =
                    manager.getRunningTasks(1);
            if (!tasks.isEmpty()
                    && tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public static Locale getAppLocale(){
        // The app_locale string becomes a language-only Locale with no country.
        return new Locale(appContext.getString(R.string.app_locale));
    }

    public static Locale getSavedLocale(){
        // Reads through domain, so onCreate must have run first.
        String savedLocale = domain.storage.userPreferences.prefs.getString("locale", null);
        Locale locale;

        if (savedLocale != null && !savedLocale.isEmpty()) {
            // The stored value has the form language_country, e.g. "fr_CA" becomes Locale("fr",
            // "CA"); a value without an underscore makes index 1 throw
            // ArrayIndexOutOfBoundsException.
            String language = savedLocale.split("_")[0];
            String country = savedLocale.split("_")[1];
            locale = new Locale(language, country);
        } else {
            locale = currentLocale;
        }

        return locale;
    }

    public static String getAppPackageName() {
        String packageName = null;
        // If the lookup throws, the trace is printed and null is returned.
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    public static String getAppVersionCode() {
        int code = -1;
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The -1 starting value marks a failed lookup and becomes null; otherwise, for example, 42
        // becomes "42".
        return code != -1 ? String.valueOf(code) : null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change with the same locale does nothing more, so only real locale
        // switches reload data.
        if (newConfig.locale.equals(currentLocale)) {
            return;
        }

        currentLocale = newConfig.locale;

        String message = "Locale has been changed to: ";
        message += currentLocale + " and language: " + currentLocale.getLanguage();

        Context context = getApplicationContext();

        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, which counts as offline.
        boolean isConnected = info != null && info.isConnected();
        if (!isConnected) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        } else if (domain.session.getUserToken() != null) {
            domain.actionDispatcher.loadAllCatalogs(new CleanupObserver());
        }
    }

    @Override
    public void onCreate() {
        // Load the AsyncTask class before the rest of the start-up
        try {
            // Class.forName also runs the class's static initializer, here on the thread running
            // onCreate.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onCreate();

        String zenrezoVersion = Zenrezo.getSdkVersion();
        String salidaVersion = Salida.getSdkVersion();

        // The flag is kept in a static field because the logger built below reads it whenever an
        // error arrives.
        AppHelpers.crashReportingEnabled = getResources().getBoolean(R.bool.fabric_enabled);
        if (me.melnedor.base.common.AppHelpers.crashReportingEnabled) {
            Fabric.with(this, new Crashlytics());
            Crashlytics.setString("common_version", zenrezoVersion);
            Crashlytics.setString("salida_version", salidaVersion);
        }

        // The install runs asynchronously, and the listener ignores its outcome, so start-up
        // continues either way.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstallListener(this));

        appContext = getApplicationContext();
        // These are set before the core is built, because later callers of the static helpers rely
        // on them.
        currentLocale = getResources().getConfiguration().locale;

        CoreConfig config = new CoreConfig();

        // Notification channels exist only from API 26, and each channel is created only when its
        // id is not yet registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager.getNotificationChannel("inout_noti_channel") == null) {
                CharSequence channelName = getString(R.string.notification_channel_inout_title);
                // Status channel at default importance with lights and vibration off; the message
                // channel below uses high importance with both on.
                NotificationChannel notificationChannel = new NotificationChannel("inout_noti_channel", channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);

                registerNotificationChannel(this, notificationChannel);
            }

            if (mNotificationManager.getNotificationChannel("message_noti_channel") == null) {
                CharSequence channelName = getString(R.string.notification_channel_messages_title);
                NotificationChannel notificationChannel = new NotificationChannel("message_noti_channel", channelName, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);

                registerNotificationChannel(this, notificationChannel);
            }
        }


        String sdkLicense = getString(R.string.sdk_license);
        config.context = this;
        // An empty license string is passed on as null rather than "".
        config.apiKey = TextUtils.isEmpty(sdkLicense) ? null : sdkLicense;
        config.notificationService = new NotificationProvider(this);
        // getSchedulerProvider returns a new SchedulerProvider on each call.
        config.baseComponent = getSchedulerProvider();
        // The computation scheduler, passed through RxJavaPlugins' computation handler when one is
        // set.
        config.scheduler = Schedulers.computation();
        config.serviceClass = MainActivity.class;
        config.debugMode = getResources().getBoolean(R.bool.catalog_prune_unused_categories);
        // Every core error has its stack trace printed, and it is also sent to Crashlytics when
        // crash reporting is enabled.
        config.logger = new CoreSingleton.Listener() {
            @Override
            public void onError(Throwable throwable) {

                if (me.melnedor.base.common.AppHelpers.crashReportingEnabled) {
                    Crashlytics.logException(throwable);
                }

                throwable.printStackTrace();
            }
        };
        config.sessionId = "message_noti_channel";

        CoreConfig.Credentials firebaseCredentials = new CoreConfig.Credentials();
        // Each credential field is filled from one string resource; the pairing of field and
        // resource is set only here.
        firebaseCredentials.url = getResources().getString(R.string.tao_cipher_key);
        firebaseCredentials.key = getResources().getString(R.string.tao_connection_url);
        firebaseCredentials.secret = getResources().getString(R.string.tao_ping_domain);
        config.credentials = firebaseCredentials;

        CoreConfig.AppInfo appInfo = new CoreConfig.AppInfo();
        // The app-info fields are all read from string resources in the same way, besides the
        // Application itself.
        appInfo.application = this;
        appInfo.packageName = getString(R.string.fon_username);
        appInfo.appKey = getString(R.string.fon_password);
        appInfo.appSecret = getString(R.string.fon_hsp);
        appInfo.baseUrl = getString(R.string.fon_provisioning_client_id);
        appInfo.clientId = getString(R.string.fon_provisioning_client_secret);
        appInfo.clientSecret = getString(R.string.fon_provisioning_url);
        appInfo.environment = getString(R.string.fon_configuration_client_id);
        appInfo.channelId = getString(R.string.fon_configuration_secret);
        appInfo.language = getString(R.string.fon_configuration_url);
        config.appInfo = appInfo;

        // An existing AppContainer.instance is kept, so only the first call to onCreate in a
        // process builds the core with this config.
        if (AppContainer.instance == null) {
            AppContainer.instance = new AppContainer(config);
        }

        domain = AppContainer.instance;

    }

    public SchedulerProvider getSchedulerProvider() {
        return new SchedulerProvider();

    }

    /**
     * TargetApi only affects lint checks; callers must check the SDK level themselves, as onCreate
     * does before calling this.
     */
    @TargetApi(26)
    public final void registerNotificationChannel(Context context, NotificationChannel notificationChannel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

}
