/*
 * Robolectric tests that drive the Zenrezo static facade through init, token and user sessions,
 * licence (SCP) refreshes and configuration broadcasts, against a StandInServer restarted for each
 * test. setUp clears every static the SDK keeps, so Zenrezo.init must run first in each test
 * before setToken, setUser or initService read Zenrezo.sdk. The scp and storeScp helpers build an
 * EntitySCP whose endpoint is the server's base URL and save it, so a session can start without
 * waiting for the licence server. Asynchronous outcomes are awaited through small listener classes
 * that release a CountDownLatch on either callback.
 */
package com.pelretia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The Robolectric runner supplies the Application, its system services and the shadows used to
 * read alarms, started services and broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenrezoTest {

    private Application app;
    /**
     * Its baseUrl becomes the SCP endpoint, so user API calls made by the SDK reach this server.
     */
    private StandInServer standIn;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its state in statics; each test starts as a new process does.
        Zenrezo.sdk = null;
        Zenrezo.session = null;
        Zenrezo.serviceManager = null;
        Zenrezo.userRequestPending = false;
        // The core and SCP storage singletons are cleared together with the facade's fields, so
        // init cannot pick up instances from an earlier test.
        ZenrezoCore.instance = null;
        ScpStorage.instance = null;
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void initAsAppContainerCallsIt() {
        // AppContainer without an API key: a placeholder first, then "null"
        Zenrezo.init(app, "holder");
        // The core from the first call is kept to show that the second init reuses it instead of
        // building another.
        ZenrezoCore core = Zenrezo.sdk;
        Zenrezo.init(app, "null");

        // The second init only replaces the stored SECRET: the same core survives, and the
        // facade's userManager is the core's licenseManager.
        assertSame(core, Zenrezo.sdk);
        assertSame(core.licenseManager, Zenrezo.userManager);
        assertEquals("null", core.scpStorage.prefs.getString("SECRET", null));
        // Init also registers the notification channel with id sld_fg_service_channel.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("sld_fg_service_channel"));
    }

    @Test
    public void theLicenceServerRefusesAndTheSdkStaysUnlicensed() throws Exception {
        Zenrezo.init(app, "key");
        Listener listener = new Listener();

        // No SCP stored yet: the session waits for the licence, which is refused
        Zenrezo.setToken("app-token", "ana@example.com", listener);

        // The refusal arrives on another thread, hence the 20 second wait; the latch is released
        // by either callback, so the asserts below tell which one fired.
        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertEquals("Forbidden", listener.error);
        assertFalse(listener.initialized);
        // A refused licence leaves no session, no SCP in the licence manager and nothing in SCP
        // storage.
        assertNull(Zenrezo.session);
        assertNull(Zenrezo.userManager.scp);
        assertNull(Zenrezo.sdk.scpStorage.getScpData());
    }

    @Test
    public void aTokenSessionEnablesServicesAndRunsTheLicenceCron() throws Exception {
        Zenrezo.init(app, "key");
        // With an SCP already stored, setToken initializes the session at once, so
        // listener.initialized is checked without awaiting the latch.
        storeScp("{\"scan\":60}");
        Listener listener = new Listener();

        Zenrezo.setToken("app-token", "ana@example.com", listener);

        assertTrue(listener.initialized);
        assertEquals("ana@example.com", Zenrezo.sdk.userStorage.prefs.getString("USER_EMAIL", null));
        // a new token and email replace those of the session in place
        Zenrezo.setToken("app-token-2", "eva@example.com", new Listener());
        assertEquals("app-token-2", Zenrezo.session.getToken());
        assertEquals("eva@example.com", Zenrezo.sdk.userStorage.prefs.getString("USER_EMAIL", null));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 3600000 ms is one hour, the repeat interval of the licence cron alarm.
        assertEquals(3600000, alarm.getIntervalMs());
        // The alarm goes to AlarmReceiver, which asks for the SCP again
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceGetScp.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Salida registers itself once the session is there
        LocService loc = new LocService();
        // initService hands the "loc" module's config from the stored SCP to onServiceEnabled and
        // records the service as identifier:::version, here "loc:::1.0".
        Zenrezo.initService(loc);
        assertEquals("{\"scan\":60}", loc.config);
        assertEquals("loc:::1.0", Zenrezo.sdk.scpStorage.prefs.getString("initialized_services", null));

        // Closing the session notifies each enabled service, cancels the cron alarm and clears the
        // stored email and service list, as the asserts below check.
        Zenrezo.closeUserSession();

        assertTrue(loc.closed);
        assertNull(Zenrezo.session);
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(Zenrezo.sdk.userStorage.prefs.getString("USER_EMAIL", null));
        assertNull(Zenrezo.sdk.scpStorage.prefs.getString("initialized_services", null));
    }

    @Test
    public void aUserSessionLogsInChangesPasswordAndLogsOutThroughTheUserApi() throws Exception {
        Zenrezo.init(app, "key");
        storeScp("{}");
        Listener created = new Listener();

        // A new user is set through the user API
        Zenrezo.setUser(new ZenrezoUser("ana@example.com", "first"), created);

        assertTrue(created.done.await(10, TimeUnit.SECONDS));
        assertTrue(created.error, created.initialized);
        UserSession session = (UserSession) Zenrezo.session;
        assertNotNull(session.getToken());
        // Creating a user leaves LAST_LOGIN_DONE unset (-1); only the later plain login writes it.
        assertEquals(-1, Zenrezo.sdk.userStorage.prefs.getLong("LAST_LOGIN_DONE", -1));

        // The same user again only logs in
        Listener loggedIn = new Listener();
        Zenrezo.setUser(new ZenrezoUser("ana@example.com", "first"), loggedIn);
        assertTrue(loggedIn.done.await(10, TimeUnit.SECONDS));
        assertTrue(loggedIn.error, loggedIn.initialized);
        assertNotEquals(-1, Zenrezo.sdk.userStorage.prefs.getLong("LAST_LOGIN_DONE", -1));

        IdCallback id = new IdCallback();
        Zenrezo.getUserId(id);
        assertTrue(id.done.await(10, TimeUnit.SECONDS));
        // getUserId answers asynchronously with the id the user API holds for this user, "1" here.
        assertEquals("1", id.userId);

        String oldToken = session.getToken();
        PasswordListener password = new PasswordListener();
        Zenrezo.changeUserPassword("second", password);
        assertTrue(password.done.await(10, TimeUnit.SECONDS));
        assertTrue(password.error, password.changed);
        // A successful password change gives the session a new token.
        assertNotEquals(oldToken, session.getToken());

        Zenrezo.closeUserSession();
        assertNull(Zenrezo.session);
        assertNull(Zenrezo.sdk.userStorage.getUser());

        // The user API kept the new password
        Listener oldPassword = new Listener();
        Zenrezo.setUser(new ZenrezoUser("ana@example.com", "first"), oldPassword);
        assertTrue(oldPassword.done.await(10, TimeUnit.SECONDS));
        // The old password is now refused with "Unauthorized", which shows the change reached the
        // server and not only the local session.
        assertEquals("Unauthorized", oldPassword.error);
    }

    @Test
    public void aWarning120HeaderForcesANewLicenceFetch() throws Exception {
        Zenrezo.init(app, "key");
        storeScp("{}");
        // Marking the SCP as downloaded just now makes the unforced fetch below skip, since the
        // last download is too recent.
        Zenrezo.sdk.scpStorage.prefs.edit().putLong("SCP_DATA_LAST_DOWNLOAD", System.currentTimeMillis()).commit();
        // The cast exposes the executor's task count; zero means no fetch task was queued.
        TaskExecutor tasks = (TaskExecutor) Zenrezo.sdk.taskQueue;

        // Unforced, as the cron asks: fetched a moment ago, so no fetch
        Intent cron = new Intent(app, ServiceGetScp.class);
        // onHandleIntent is called directly, so the service's work runs on the test thread.
        Robolectric.buildService(ServiceGetScp.class, cron).create().get().onHandleIntent(cron);
        assertEquals(0, tasks.executor.getTaskCount());

        // Salida's HttpErrorInterceptor saw "Warning: 120 ..."
        Intent warning = new Intent("com.pelretia.salida.WARNING_HEADER");
        warning.putExtra("Warning", "120 - configuration changed");
        warning.setPackage(app.getPackageName());
        app.sendBroadcast(warning);
        shadowOf(Looper.getMainLooper()).idle();
        Intent forced = shadowOf(app).getNextStartedService();
        assertTrue(forced.getBooleanExtra("force", false));

        Robolectric.buildService(ServiceGetScp.class, forced).create().get().onHandleIntent(forced);

        // The forced fetch reaches the licence server, which refuses it
        List<ShadowLog.LogItem> errors = null;
        // Polls the log for up to 200 × 50 ms = 10 seconds, since the forced fetch runs on the
        // task executor and logs the refusal from there.
        for (int i = 0; i < 200 && (errors == null || errors.isEmpty()); i++) {
            Thread.sleep(50);
            errors = ShadowLog.getLogsForTag("CMN-HandlerScpChange");
        }
        assertEquals("Request errorForbidden", errors.get(0).msg);
    }

    @Test
    public void aChangedLicenceIsBroadcastToTheInitializedServices() {
        Zenrezo.init(app, "key");
        storeScp("{\"scan\":60}");
        Zenrezo.setToken("app-token", "ana@example.com", new Listener());
        Zenrezo.initService(new LocService());
        // The handler is built directly, with null as its second argument, so onSuccess can be fed
        // SCPs without any licence request.
        ScpChangeHandler handler = new ScpChangeHandler(app, null, Zenrezo.serviceManager,
                Zenrezo.sdk.scpStorage, Zenrezo.sdk.userStorage, Zenrezo.sdk);

        // What a granted licence would bring: a new configuration of the same module
        handler.onSuccess(scp(standIn.baseUrl(), "{\"scan\":30}"));

        Intent config = lastBroadcast();
        assertEquals("com.pelretia.common.SDK_CONFIGURATION", config.getAction());
        // LOC_CONFIG carries the module's new config, plus invalid_service false and a user_id
        // added by the SDK.
        JsonObject loc = JsonParser.parseString(config.getStringExtra("com.pelretia.common.LOC_CONFIG")).getAsJsonObject();
        assertEquals(30, loc.get("scan").getAsInt());
        assertFalse(loc.get("invalid_service").getAsBoolean());
        assertTrue(loc.has("user_id"));

        // ... and a licence without it
        EntitySCP withoutLoc = scp(standIn.baseUrl(), "{}");
        // An empty modules array gives a licence in which the "loc" module is absent.
        withoutLoc.modules = new EntityModule[0];
        handler.onSuccess(withoutLoc);

        // A service whose module is gone receives only invalid_service true.
        assertEquals("{\"invalid_service\":true}", lastBroadcast().getStringExtra("com.pelretia.common.LOC_CONFIG"));
    }

    private Intent lastBroadcast() {
        // Broadcasts are recorded in the order sent, so the last entry is the newest.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** Stores an SCP as a granted licence leaves it, with its user API on the stand-in. */
    private void storeScp(String locConfig) {
        Zenrezo.sdk.scpStorage.saveScp(scp(standIn.baseUrl(), locConfig));
    }

    private static EntitySCP scp(String endpoint, String locConfig) {
        // Parses with the SDK's own Gson, so the keys must match its JSON names; locConfig is
        // spliced in raw and must itself be valid JSON.
        return ZenrezoCore.getGson().fromJson("{\"center_id\":1,\"app_name\":\"Boulevard\","
                + "\"bundle_id\":\"me.melnedor.cbre.boulevard\",\"endpoint\":\"" + endpoint + "\","
                + "\"sdk_modules\":[{\"name\":\"loc\",\"config\":" + locConfig + "}]}", EntitySCP.class);
    }

    /**
     * Either callback releases the latch, so await returns on the first outcome; the volatile
     * fields carry the result from the callback thread to the test thread.
     */
    static final class Listener implements ZenrezoListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean initialized;
        volatile String error;

        @Override
        public void onZenrezoUserSessionInitialized() {
            initialized = true;
            done.countDown();
        }

        @Override
        public void onZenrezoError(String errorMessage) {
            error = errorMessage;
            done.countDown();
        }
    }

    /**
     * An error only releases the latch and leaves userId null, which then fails the equality
     * assert.
     */
    static final class IdCallback implements UserIdCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String userId;

        @Override
        public void onUserId(String userId) {
            this.userId = userId;
            done.countDown();
        }

        @Override
        public void onUserIdError(String errorMessage) {
            done.countDown();
        }
    }

    /**
     * Works like Listener, for password change callbacks.
     */
    static final class PasswordListener implements PasswordChangeListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean changed;
        volatile String error;

        @Override
        public void onZenrezoUserPasswordChanged() {
            changed = true;
            done.countDown();
        }

        @Override
        public void onZenrezoUserPasswordChangeError(String errorMessage) {
            error = errorMessage;
            done.countDown();
        }
    }

    /** Salida as the SDK sees it: the service of the "loc" module. */
    static final class LocService extends ZenrezoService {
        /**
         * Records the config it was enabled with and whether the session closed; getIdentifier
         * must return "loc" to match the SCP's module name.
         */
        String config;
        boolean closed;

        @Override
        public void onServiceEnabled(String userIdentifier, String config) {
            this.config = config;
        }

        @Override
        public void onServiceNotAvailable(String message) {
        }

        @Override
        public void onUserSessionClosed() {
            closed = true;
        }

        @Override
        public String getIdentifier() {
            return "loc";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }
    }
}
