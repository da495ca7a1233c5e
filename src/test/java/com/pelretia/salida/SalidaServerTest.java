package com.pelretia.salida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SalidaBackend;
import standin.StandInServer;

/** The Salida server client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SalidaServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        configure(SalidaBackend.SECRET);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The configuration the session SDK hands over in its LOC_CONFIG broadcast. */
    private void configure(String secret) {
        SdkConfigManager.clear();
        NetworkRestClient.instance = null;
        NetworkRestClient.apiService = null;
        SdkConfigManager.getInstance(app).saveConfigString("{\"app_key\":\"" + server.baseUrl()
                + "\",\"app_secret\":\"" + secret + "\",\"user_id\":\"user-1\"}");
    }

    @Test
    public void errorAnswersBecomeTheSdkExceptions() {
        SalidaApi api = NetworkRestClient.getInstance(app).getApiService();
        assertThrows(SalidaIoException.class, () -> api.deleteVisit("user-1", 1, 7L, "unknown").execute());
        MultipartBody.Part notGzip = MultipartBody.Part.createFormData("samples", null,
                RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}));
        assertThrows(SalidaIoException2.class, () -> api.fetchLocations("user-1", 1, notGzip).execute());
    }

    @Test
    public void warning120IsRebroadcast() {
        configure("old-secret");
        List<BuildingNetEntity> buildings = NetworkRestClient.getInstance(app).getBuildings(null);

        assertEquals(2, buildings.size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent warning = sent.get(sent.size() - 1);
        assertEquals("com.pelretia.salida.WARNING_HEADER", warning.getAction());
        assertTrue(warning.getStringExtra("Warning").startsWith("120"));
    }
}
