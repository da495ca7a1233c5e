package com.pelretia.salida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import android.widget.LinearLayout;

import com.pelretia.common.EntitySCP;
import com.pelretia.common.Zenrezo;
import com.pelretia.common.ZenrezoCore;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.PicassoProvider;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.ScreenTestSupport;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.cbre.boulevard.R;
import standin.SalidaBackend;
import standin.StandInServer;

/**
 * Tracking from start to stop in the app, behind the licence check (a stored SCP): the main screen
 * of a logged-in user opens the SDK session, Wi-Fi scans of a building take the state machine in
 * (the app's InOutBroadcastReceiver keeps the building), the "Check zone" tab shows the zone and
 * the inside log is sent, scans of elsewhere take it out, and stopping cancels the alarms. The
 * state machine's task queue runs each task once, even past a task it dropped as stuck.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivaPlayer.class)
public class SalidaTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        SalidaBackend.STORED.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(PicassoProvider.class, "me.melnedor.cbre.boulevard.com.squareup.picasso");
        SdkConfigManager.clear();
        NetworkRestClient.instance = null;
        NetworkRestClient.apiService = null;
        LocalDataSource.instance = null;
        InOutWifiWrapper.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        FlowManager.destroy();
    }

    @Test
    public void wifiScansDriveTheBuildingInAndOut() throws Exception {
        String config = "{\"app_key\":\"" + server.baseUrl() + "\",\"app_secret\":\"" + SalidaBackend.SECRET + "\","
                + "\"user_id\":\"user-1\",\"inside_logs\":true,\"location\":{\"inout_locum\":{\"active\":true},\"state_machine\":{"
                + "\"near\":{\"min_time_to_get_in\":0},\"tracking_foreground\":{\"min_time_to_get_out\":0}}}}";
        // Behind the licence check: an SDK key of the test's own and a stored SCP whose "loc" module
        // holds this configuration, which Salida also keeps from an earlier run.
        SdkConfigManager.getInstance(app).saveConfigString(config);
        DataManager.useLocationSession = true;
        Zenrezo.init(app, "key");
        Zenrezo.sdk.scpStorage.saveScp(ZenrezoCore.getGson().fromJson("{\"center_id\":1,\"app_name\":\"Boulevard\",\"bundle_id\":\"me.melnedor.cbre.boulevard\",\"endpoint\":\"" + server.baseUrl()
                + "\",\"sdk_modules\":[{\"name\":\"loc\",\"config\":" + config + "}]}", EntitySCP.class));
        // A logged-in user opens the main screen, whose presenter opens the SDK session.
        ScreenTestSupport.logInWithCatalog("ana@example.com", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZenrezoSessionRepository session = (ZenrezoSessionRepository) DataManager.instance.getRepository();
        await(() -> session.salida != null);
        Salida salida = session.salida;
        assertEquals("ana@example.com", Zenrezo.sdk.userStorage.prefs.getString("USER_EMAIL", null));
        Location location = new Location("fused");
        location.setLatitude(42.8467);
        location.setLongitude(-2.6716);
        location.setAccuracy(20);
        LocationTracker.getInstance(app).saveLastLocation(location);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Outside, around, near, then in: each scan of the building moves the machine on.
        scanUntil(() -> state() == GeofenceState.TRACKING && TrackingManager.instance.isActive(),
                "00:11:22:33:44:01", "00:11:22:33:44:11", "00:11:22:33:44:12");
        Intent in = inOut();
        assertEquals(0, in.getIntExtra("com.pelretia.salida.in_out", -1));
        assertEquals("Boulevard", ((Building) in.getSerializableExtra("com.pelretia.salida.building")).getName());
        await(() -> AppHelpers.insideBuilding(app) != null);
        assertEquals("Boulevard", AppHelpers.insideBuilding(app).getName());

        scan("00:11:22:33:44:01", "00:11:22:33:44:11", "00:11:22:33:44:12");
        await(() -> TrackingManager.instance.currentSession != null && TrackingManager.instance.currentSession.countSamples(null) > 0);
        // The lower menu's "Check zone" button asks through the core's location module.
        LinearLayout lowerMenu = main.findViewById(R.id.lower_menu);
        lowerMenu.getChildAt(lowerMenu.getChildCount() - 1).performClick();
        ScreenTestSupport.awaitDialog("Estás en la zona BLV-1 de la planta 1");
        salida.shouldBeDetectedInside(true);
        await(() -> !SalidaBackend.stored("user-1", "logs").isEmpty());
        String insideLog = SalidaBackend.stored("user-1", "logs").get(0).getAsJsonObject().get("text").getAsString();
        assertTrue(insideLog, insideLog.contains("State: TRACKING") && insideLog.contains("00:11:22:33:44:11"));

        scanUntil(() -> state() == GeofenceState.OUTSIDE && !TrackingManager.instance.isActive(),
                "aa:bb:cc:00:00:01", "aa:bb:cc:00:00:02");
        Intent out = inOut();
        assertEquals(1, out.getIntExtra("com.pelretia.salida.in_out", -1));
        assertEquals(1L, ((Building) out.getSerializableExtra("com.pelretia.salida.building")).getId());
        await(() -> AppHelpers.insideBuilding(app) == null);

        assertTrue(hasSalidaAlarm(alarms));
        salida.onUserSessionClosed();
        assertFalse(hasSalidaAlarm(alarms));
        await(() -> SalidaImpl.instance == null);
    }

    /** An alarm of the SDK's own (the app and the session SDK keep theirs). */
    private static boolean hasSalidaAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().startsWith("com.pelretia.salida.")) {
                return true;
            }
        }
        return false;
    }

    private GeofenceState state() {
        return LocalizationStateWrapper.instance.stateMachine.machineContext.currentState.getStateType();
    }

    /** The system hands the scan results to the SDK's receiver. */
    private void scan(String... bssids) {
        List<ScanResult> results = new ArrayList<>();
        int level = -50;
        for (String bssid : bssids) {
            ScanResult result = new ScanResult();
            result.BSSID = bssid;
            result.level = level--;
            results.add(result);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        new InOutWifiScanResultsReceiver().onReceive(app, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    private void scanUntil(BooleanSupplier done, String... bssids) throws InterruptedException {
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) {
            scan(bssids);
            long end = System.currentTimeMillis() + 1500;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aTaskDroppedAsStuckStartsNothingAgainWhenItEnds() throws Exception {
        LocationTaskManager queue = new LocationTaskManager(null);
        Blocking slow = new Blocking(1);
        Blocking next = new Blocking(1);
        queue.addTask(slow, true);
        queue.addTask(next, true);
        for (int i = 0; i < 19; i++) {
            queue.addTask(new Blocking(0), true);
        }
        // the 21st task has the slow head dropped and the next one started
        await(() -> next.runs.get() == 1 && slow.thread != null);

        slow.release.countDown();
        slow.thread.join();
        next.release.countDown();
        await(() -> queue.size() == 0);

        assertEquals(1, next.runs.get());
    }

    /** A task that ends once released (at once when it holds 0) and counts its runs. */
    private static class Blocking extends TaskRunner {
        final CountDownLatch release;
        final AtomicInteger runs = new AtomicInteger();
        volatile Thread thread;

        Blocking(int holds) {
            release = new CountDownLatch(holds);
        }

        @Override
        public void performTask() {
            thread = Thread.currentThread();
            runs.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Intent inOut() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.pelretia.salida.INOUT".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no INOUT broadcast");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
