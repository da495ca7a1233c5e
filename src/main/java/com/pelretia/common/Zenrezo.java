package com.pelretia.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

/**
 * The main class to interact with the SDK. It has functions to
 * initialize the SDK with the license, set the user
 */
public final class Zenrezo {

    /**
     * Static state shared by the whole process; init must run before setUser, setToken or
     * closeUserSession, which use userManager.
     */
    public static Context appContext;
    public static ZenrezoCore sdk;
    public static ScpSynchronizer userManager;
    public static ServiceRegistry serviceManager;

    public static Session session;

    public static boolean userRequestPending;

    /**
     * Initializes the SDK with a license. Moreover, it creates the notification channel
     * for foreground services
     *
     * @param context the app context
     * @param secret  The app's license
     */
    public static void init(Context context, String secret) {
        if (context == null)
            throw new IllegalArgumentException("Context can not be null");

        // The context is stored before the secret is checked, so it stays set even when the call
        // then throws.
        appContext = context;

        if (secret == null || secret.isEmpty())
            throw new IllegalArgumentException("Secret can not be null");

        // A failed provider install never stops initialization: a repairable error is passed on,
        // and missing Play Services is ignored.
        try {
            ProviderInstaller.installIfNeeded(appContext);
        } catch (GooglePlayServicesRepairableException e) {
            com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorNotification(appContext, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
        }

        // A second init never rebuilds the core, so the first secret's instance is kept even
        // though SECRET below is overwritten.
        if (sdk == null) {
            if (ZenrezoCore.instance == null)
                ZenrezoCore.instance = new ZenrezoCore(context, secret);
            sdk = ZenrezoCore.instance;
        }

        // Only Android 8 and above have notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(StringIds.notifications_channel_name);
            String description = context.getString(StringIds.notifications_channel_description);

            // Must match the channel id ServiceGetScp uses for its foreground notification.
            String channelId = "sld_fg_service_channel";

            // Minimum importance with no lights or vibration keeps the sync notification quiet.
            NotificationChannel channel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // Persisted so ServiceGetScp can rebuild the core from it when started without init.
        sdk.scpStorage.prefs.edit().putString("SECRET", secret).apply();
        userManager = sdk.licenseManager;
    }

    /**
     * Initializes a custom service
     */
    public static void initService(final ZenrezoService instance) {

        if (instance == null) {
            Log.e("CMN-Zenrezo", "Service instance cannot be null");
            return;
        }

        // Needs an initialized SDK, a loaded SCP and a logged-in session
        if (userManager != null && userManager.scp != null && session != null && session.hasToken()) {
            String token = session.getToken();

            if (userManager.scp == null)
                userManager.scp = userManager.storage.getScpData();

            // serviceManager is only set when setUser or setToken creates a session.
            serviceManager.initService(instance, token, userManager.scp.getEndpoint());
        }
    }

    /**
     * Sets a user to allow him to be identified within the platform
     *
     * @param user  the user data
     * @param listener notified when the session is initialized or fails
     */
    public static void setUser(ZenrezoUser user, ZenrezoListener listener) {
        // Defaults forceLogout to false.
        setUser(user, false, listener);
    }

    /**
     * Sets a user to allow him to be identified within the platform
     *
     * @param user  the user data
     * @param forceLogout whether to make the session matches the user always
     * @param listener notified when the session is initialized or fails
     */
    public static synchronized void setUser(final ZenrezoUser user, final boolean forceLogout,
                                           final ZenrezoListener listener) {

        if (user == null)
            throw new IllegalArgumentException("User can not be null");

        if (listener == null)
            throw new IllegalArgumentException("Listener can not be null");

        // Only one setUser or setToken request runs at a time; the flag is cleared only by the
        // callbacks below.
        if (userRequestPending) {
            Log.e("CMN-Zenrezo", "There is an ongoing setUser request, ignoring this call");
            return;
        }

        user.setForceLogout(forceLogout);

        // With a TokenSession in place the call only logs a warning and never notifies the
        // listener.
        if (session != null && !(session instanceof UserSession)) {
            Log.w("CMN-Zenrezo", "SDK already initialized");

        } else {
            userRequestPending = true;

            userManager.load(new ScpSynchronizer.SyncListener() {

                @Override
                public void onReady() {

                    final Session.SessionListener internalListener = new Session.SessionListener() {

                        @Override
                        public void onComplete() {
                            userRequestPending = false;
                            listener.onZenrezoUserSessionInitialized();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            userRequestPending = false;
                            listener.onZenrezoError(errorMessage);
                        }

                    };

                    // The check above leaves session either null or a UserSession here.
                    UserSession currentSession = (UserSession) session;

                    // There is no session yet, so create one for this user
                    if (currentSession == null) {
                        ZenrezoCore sdk = Zenrezo.sdk;

                        currentSession = sdk.createSession(user);
                        serviceManager = sdk.getModuleManager();
                        session = currentSession;

                    // There is already a session, so only the user is replaced when it may be
                    } else if (!currentSession.loggedIn || currentSession.prefs.isUserEmail(user.getEmail())) {
                        currentSession.user = user;
                    }

                    if (currentSession.loggedIn) {
                        // A logged-in session must belong to the same email
                        String email = user.getEmail();
                        // Reports through internalListener so the pending flag is cleared as well.
                        if (!currentSession.prefs.isUserEmail(email)) {
                            internalListener.onError("A session is already initialized with another user");
                            return;
                        }
                    }

                    // The listener is attached before login so the session can report completion
                    // to it.
                    currentSession.listener = internalListener;
                    currentSession.store.scheduleCron();

                    currentSession.login();
                }

                @Override
                public void onError(String errorMessage) {
                    userRequestPending = false;
                    listener.onZenrezoError(errorMessage);
                }

            });
        }
    }

    /**
     * Sets a user to allow him to be identified within the platform
     *
     * @param token  the token representing the user
     * @param email  the user's email
     * @param listener notified when the session is initialized or fails
     */
    public static synchronized void setToken(final String token, final String email, final ZenrezoListener listener) {

        if (token == null || token.isEmpty())
            throw new IllegalArgumentException("Token can not be null");

        if (email == null || email.isEmpty())
            throw new IllegalArgumentException("Email can not be null");

        if (listener == null)
            throw new IllegalArgumentException("Listener can not be null");

        if (userRequestPending) {
            Log.e("CMN-Zenrezo", "There is an ongoing setUser request, ignoring this call");
            return;
        }

        // With a UserSession in place the call only logs a warning and never notifies the
        // listener.
        if (session != null && !(session instanceof TokenSession)) {
            Log.w("CMN-Zenrezo", "SDK already initialized");

        } else {
            userRequestPending = true;

            userManager.load(new ScpSynchronizer.SyncListener() {

                @Override
                public void onReady() {

                    final Session.SessionListener internalListener = new Session.SessionListener() {

                        @Override
                        public void onComplete() {
                            userRequestPending = false;
                            listener.onZenrezoUserSessionInitialized();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            userRequestPending = false;
                            listener.onZenrezoError(errorMessage);
                        }

                    };

                    TokenSession currentSession = (TokenSession) session;

                    // There is no session yet, so create one for this token
                    if (currentSession == null) {
                        ZenrezoCore sdk = Zenrezo.sdk;

                        currentSession = new TokenSession(sdk.alarmScheduler, sdk.userStorage, token, email);
                        serviceManager = sdk.getModuleManager();
                        session = currentSession;

                        // Clear the stored user data
                        sdk.userStorage.prefs.edit().remove("USER_DATA").remove("USER_EMAIL").remove("LAST_LOGIN_DONE")
                                .apply();

                    // There is already a session, so it takes the new token and email
                    } else {
                        currentSession.token = token;
                        currentSession.email = email;
                    }

                    currentSession.listener = internalListener;
                    currentSession.store.scheduleCron();

                    currentSession.login();
                }

                @Override
                public void onError(String errorMessage) {
                    userRequestPending = false;
                    listener.onZenrezoError(errorMessage);
                }

            });
        }
    }

    /**
     * Changes the user's password
     *
     * @param newPassword  the new password
     * @param listener notified about the result of the change
     */
    public static void changeUserPassword(final String newPassword, final PasswordChangeListener listener) {
        // Returns without calling the listener when there is no token, and also does nothing for a
        // TokenSession.
        if (session == null || !session.hasToken())
            return;

        if (session instanceof UserSession) {
            UserSession userSession = (UserSession) session;
            userSession.passwordChangeListener = listener;

            PasswordChangeTask passwordRequest = userSession.passwordRequest;
            String token = userSession.user.getToken();
            passwordRequest.newPassword = newPassword;
            passwordRequest.token = token;
            // The session itself receives the task result; the caller's listener was stored on it
            // above.
            passwordRequest.passwordChangeListener = userSession;
            ((TaskExecutor) passwordRequest.queue).execute(passwordRequest);
        }
    }

    /**
     * Get the identifier of the user with a token
     *
     */
    public static void getUserId(UserIdCallback callback) {

        // A null callback is ignored without any error.
        if (callback == null)
            return;

        if (session == null || !session.hasToken()) {
            callback.onUserIdError("SDK not initialized");
            return;
        }

        if (session instanceof UserSession) {
            UserSession userSession = (UserSession) session;

            if (!userSession.loggedIn || userSession.user.getToken() == null) {
                Log.w("CMN-HandlerNeuromobUser", "User is not logged. Can't get user ID");
                callback.onUserIdError("User is not logged. Can't get user ID");
                return;
            }

            // Use the cached user ID if there is one
            if (userSession.user.getUserId() != null) {
                callback.onUserId(userSession.user.getUserId());
                return;
            }

            // The callback is kept on the session until the request answers.
            userSession.userIdCallback = callback;
            UserIdTask userIdRequest = userSession.userIdRequest;
            userIdRequest.token = userSession.user.getToken();
            userIdRequest.session = userSession;
            ((TaskExecutor) userIdRequest.queue).execute(userIdRequest);

        } else {
            callback.onUserIdError("The session is not initialized with a user");
        }

    }

    /**
     * Closes the current user session and clears all the data associated with the current user
     */
    public static void closeUserSession() {

        // This frees the data we stored in memory in it's session (token+user or just token)
        if (session != null)
            session.logout();

        // Forget the cached SCP state
        userManager.scp = null;
        userManager.listener = null;

        // This removes the service references we don't need anymore
        if (serviceManager != null) {

            // Services are told before the map is cleared so each can drop its user data.
            for (ZenrezoService s : serviceManager.services.values())
                s.onUserSessionClosed();

            serviceManager.services.clear();
            // Also drops the stored "initialized_services" entry along with the in-memory map.
            serviceManager.storage.prefs.edit().remove("initialized_services").apply();
        }

        // Forget the session and its services
        session = null;
        // The next setUser or setToken creates a new session and fetches serviceManager again.
        serviceManager = null;
    }

    /**
     * Gets the current SDK version
     *
     * @return a String with the version of this SDK
     */
    public static String getSdkVersion() {
        // Hard-coded version string returned to callers.
        return "3.2-6";
    }

    /**
     * Gets the current app context used by the SDK. You should not need to use this method.
     *
     * @return an android context
     */
    public static Context getContext() {
        return appContext;
    }

}
