/*
 * Robolectric tests of Salida's DBFlow database, repositories, sync tasks and REST client against
 * a StandInServer, whose SalidaBackend keeps what each upload stored, keyed by user token and
 * kind. setUp empties that store, initializes DBFlow, clears the singletons and saves the
 * configuration the client reads: the server's base URL as app_key, a secret and TOKEN as user_id.
 * Each test runs the SDK's observables blocking on the test thread, then checks both what the
 * backend stored and which database rows remain. configure resets the REST client before saving,
 * so any test may call it again to rebuild the client with another secret.
 */
package com.pelretia.salida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.melnedor.base.ScreenTestSupport;

import standin.SalidaBackend;
import standin.StandInServer;

/** The Salida SDK's database, stores and server client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SalidaServerTest {
    /**
     * Sent as user_id in the configuration and used again to read back what the backend stored for
     * this user.
     */
    private static final String TOKEN = "user-1";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Unlike the other tests it starts on port 0, so the configuration always reads the port
        // back through baseUrl().
        server = StandInServer.start(0);
        SalidaBackend.STORED.clear();
        // DBFlow must be initialized before any model is saved; tearDown destroys it again after
        // each test.
        FlowManager.init(new FlowConfig.Builder(app).build());
        LocalDataSource.instance = null;
        ServiceLocator.instance = null;
        configure(SalidaBackend.SECRET);
    }

    @After
    public void tearDown() {
        server.stop();
        FlowManager.destroy();
    }

    /** The configuration the session SDK hands over in its LOC_CONFIG broadcast. */
    private void configure(String secret) {
        // The cached config and the REST client are cleared so the next getInstance builds them
        // from the config saved below.
        SdkConfigManager.clear();
        NetworkRestClient.instance = null;
        NetworkRestClient.apiService = null;
        // app_key carries the server's base URL, which the client uses as its endpoint.
        SdkConfigManager.getInstance(app).saveConfigString("{\"app_key\":\"" + server.baseUrl()
                + "\",\"app_secret\":\"" + secret + "\",\"user_id\":\"" + TOKEN + "\"}");
    }

    @Test
    public void buildingsFetchedAreSavedAndReadBackFromTheCache() {
        // The first load fetches and saves; once the server stops, the second load can only come
        // from the database, so equality proves the cache round trip.
        List<BuildingModel> fetched = new BuildingRepository(app).loadBuildings(null, false).toBlocking().single();
        server.stop();
        List<BuildingModel> cached = new BuildingRepository(app).loadBuildings(null, false).toBlocking().single();

        assertEquals(2, fetched.size());
        assertEquals(fetched, cached);
        BuildingModel main = cached.get(0);
        assertEquals("Boulevard", main.getName());
        assertTrue(main.isCalibrated());
        assertEquals("BLV-1", main.getZones().get(1).getCode());
        assertEquals(1, cached.get(1).getZones().size());
    }

    /** A tracking session of the main building, saved with its start visit. */
    private static TrackingSession sessionWithAVisit() {
        BuildingModel building = new BuildingModel();
        building.setId(1);
        building.setType("main");
        building.save();
        TrackingSession session = new TrackingSession();
        session.building = building;
        session.label = "session-1";
        // The session starts one hour ago, and its START visit is saved at that time.
        session.start = new Date(System.currentTimeMillis() - 3_600_000);
        session.save();
        SalidaHelpers.saveVisit(TrackingVisit.VisitType.START, session, session.start);
        return session;
    }

    @Test
    public void trackingSamplesAndVisitsAreUploadedThenDeleted() {
        TrackingSession session = sessionWithAVisit();
        session.end = new Date(System.currentTimeMillis() - 60_000);
        session.save();
        for (String bssid : new String[]{"00:11:22:33:44:01", "00:11:22:33:44:02"}) {
            TrackingSampleWifiModel sample = new TrackingSampleWifiModel();
            sample.session = session;
            sample.bssid = bssid;
            sample.rssi = -60;
            sample.date = new Date(System.currentTimeMillis() - 120_000);
            sample.save();
        }

        // Both observables run to completion on the test thread; lastOrDefault(null) also accepts
        // tasks that emit nothing.
        new DelayedTrackingUploadObservable(LocalDataSource.getInstance(app), true).createObservable().toBlocking().lastOrDefault(null);
        new VisitSyncTask(LocalDataSource.getInstance(app)).createObservable().toBlocking().lastOrDefault(null);

        JsonObject uploaded = SalidaBackend.stored(TOKEN, "tracking").get(0).getAsJsonObject();
        assertEquals("session-1", uploaded.get("building").getAsString());
        // Both samples share one date, so they are grouped into a single entry holding two values.
        assertEquals(2, uploaded.getAsJsonArray("samples").get(0).getAsJsonObject().getAsJsonArray("values").size());
        assertEquals("session-1", SalidaBackend.stored(TOKEN, "visits").get(0).getAsJsonObject().get("gid").getAsString());
        // After successful uploads, sessions, samples and visits are all deleted locally.
        assertEquals(0, SQLite.selectCountOf().from(TrackingSession.class).count());
        assertEquals(0, SQLite.selectCountOf().from(TrackingSampleWifiModel.class).count());
        assertEquals(0, SQLite.selectCountOf().from(TrackingVisit.class).count());
    }

    @Test
    public void aVisitTheServerDidNotGetIsKeptToBeSentAgain() {
        sessionWithAVisit();
        // With the server stopped, the visit upload fails, and the error surfaces from toBlocking
        // as a RuntimeException.
        server.stop();

        assertThrows(RuntimeException.class,
                () -> new VisitSyncTask(LocalDataSource.getInstance(app)).createObservable().toBlocking().lastOrDefault(null));
        assertEquals(1, SQLite.selectCountOf().from(TrackingVisit.class).count());
    }

    @Test
    public void aProviderChangeReportsWhetherLocationIsDenied() {
        // With fine location granted, the backend should receive denied as "0".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new ProviderReceiver().onReceive(app, new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));

        // The status is sent asynchronously, so the test polls the backend's store.
        ScreenTestSupport.await(() -> !SalidaBackend.stored(TOKEN, "permission_status").isEmpty());
        assertEquals("0", SalidaBackend.stored(TOKEN, "permission_status").get(0).getAsJsonObject().get("denied").getAsString());
    }

    @Test
    public void externalLocationsAndInsideLogsUpload() throws Exception {
        ExternalLocationEntity location = new ExternalLocationEntity();
        location.verb = "visit";
        location.datetime = new Date(0);
        location.latitude = "42.8467";
        location.longitude = "-2.6716";
        location.radius = 30;
        SyncManager.instance = new SyncManager(app);
        // sendRequest keeps the location for later; LocationStreamTask below uploads it and
        // deletes the row.
        SyncManager.instance.sendRequest(location).toBlocking().lastOrDefault(null);
        // The log file sits under inside_logs in the app's files directory, where the uploader
        // looks, and is deleted once sent.
        File log = new File(app.getFilesDir(), "inside_logs/inside_log_1.txt");
        log.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(log)) {
            out.write("inside Boulevard");
        }

        new LocationStreamTask(SyncManager.instance).createObservable().toBlocking().lastOrDefault(null);
        new InsideLogUploader2(ServiceLocator.getInstance(app)).createObservable().toBlocking().lastOrDefault(null);

        JsonElement sent = SalidaBackend.stored(TOKEN, "external_locations").get(0);
        // Date(0) is the epoch, sent in this date format.
        assertEquals("1970-01-01 00:00:00", sent.getAsJsonObject().get("datetime").getAsString());
        assertEquals(0, SQLite.selectCountOf().from(ExternalLocationEntity.class).count());
        JsonObject logSent = SalidaBackend.stored(TOKEN, "logs").get(0).getAsJsonObject();
        assertEquals("inside", logSent.get("interval").getAsString());
        assertEquals("inside Boulevard", logSent.get("text").getAsString());
        assertFalse(log.exists());
    }

    @Test
    public void configurationBroadcastIsSavedAndArmsTheCron() {
        Intent broadcast = new Intent("com.pelretia.common.SDK_CONFIGURATION")
                .putExtra("com.pelretia.common.LOC_CONFIG", "{\"app_key\":\"" + server.baseUrl()
                        + "\",\"user_id\":\"" + TOKEN + "\",\"invalid_service\":false,\"coupon_redeem_inside_building\":true,"
                        + "\"tracking_session\":{\"join_limit_time\":null}}");
        new ConfigBroadcastReceiver().onReceive(app, broadcast);

        // Clearing the cached config makes the read below come from storage, which proves the
        // receiver saved it.
        SdkConfigManager.clear();
        assertTrue(SdkConfigManager.getInstance(app).getConfig().couponRedeemInsideBuilding);
        // a setting sent as null is left unset, with the default in its place
        assertEquals(15 * 60 * 1000, SdkConfigManager.getInstance(app).getSessionTimeoutMillis());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Saving the configuration schedules exactly one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void errorAnswersBecomeTheSdkExceptions() {
        SalidaApi api = NetworkRestClient.getInstance(app).getApiService();
        // The backend refuses this visit deletion, and the client turns that error answer into
        // SalidaIoException.
        assertThrows(SalidaIoException.class, () -> api.deleteVisit(TOKEN, 1, 7L, "unknown").execute());
        // Three raw bytes that are not gzip make fetchLocations fail with the other exception
        // type, SalidaIoException2.
        MultipartBody.Part notGzip = MultipartBody.Part.createFormData("samples", null,
                RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}));
        assertThrows(SalidaIoException2.class, () -> api.fetchLocations(TOKEN, 1, notGzip).execute());
    }

    @Test
    public void warning120IsRebroadcast() {
        // With a secret other than SalidaBackend.SECRET the backend still answers, adding a
        // Warning header that starts with 120, which the client rebroadcasts.
        configure("old-secret");
        List<BuildingNetEntity> buildings = NetworkRestClient.getInstance(app).getBuildings(null);

        // The request succeeds despite the warning, so the client returns the data and still sends
        // the broadcast.
        assertEquals(2, buildings.size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent warning = sent.get(sent.size() - 1);
        assertEquals("com.pelretia.salida.WARNING_HEADER", warning.getAction());
        assertTrue(warning.getStringExtra("Warning").startsWith("120"));
    }
}
