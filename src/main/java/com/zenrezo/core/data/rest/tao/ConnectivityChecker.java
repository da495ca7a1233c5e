package com.zenrezo.core.data.rest.tao;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Checks whether a given hostname or IP address is reachable from the current network
 * where the Android device is currently connected (Wi-Fi, Cellular / Mobile Data, ...).
 *
 * It handles means to call the Wi-Fi Hotspot/GateWay provider's API, so we can handle
 * its security checks (suc as agreeing with the T&C) and access the Internet.
 */
public class ConnectivityChecker {

    /**
     * DTO for holding several needed URLs as a result of the first call
     * we send into the Wi-Fi Hotspot.
     */
    public static class ConnectionUrls {
        /** Our token identifying this network. */
        public String hotspot;

        /** The API we have to send our "Agreement" to. */
        public String authUrl;

        /** To this one, we should send our "Login" request. */
        public String loginUrl;
    }

    /** The hotspot endpoint we have to call first to get our connection URLs from. */
    public final String baseUrl;

    /** Forwarder implementation of the above mentioned API methods. */
    public final TaoRestApi api;

    /** Host name to ping. */
    public final String host;

    /**
     * @param baseUrl The URL for getting all the necessary Wi-Fi Hotspot/Network URLs from.
     * @param host The host name/IP to ping for checking the availability of the Internet connection.
     */
    public ConnectivityChecker(final String baseUrl, final String host) {
        this.baseUrl = baseUrl;
        this.host = host;

        // Retrofit's builder needs a base URL ending in "/". Each API call passes its own full
        // URL, so requests do not go here.
        final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://portal.hotspot.example/")
            .client(TaoIntegrationHttpClientWrapper.client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

        api = retrofit.create(TaoRestApi.class);
    }

    /**
     * Synchronous PING.
     *
     * @param hostName The hostname or IP address to check against
     * @return Whether it was a successful check.
     */
    public boolean isHostReachable(final String hostName) {
        String msg = "--> PING " + hostName;

        try {
            // Waits up to 3000 ms. Any exception, including an unknown host, makes the method
            // return false.
            if (!InetAddress.getByName(hostName).isReachable(3000)) {
                return false;
            }

            msg = "<-- PING OK " + hostName + "is reachable";

            return true;
        } catch (Exception e) {  // Will let it through
            msg = "<-- PING ERROR " + hostName + "is unreachable: " + e.getLocalizedMessage();
        }

        return false;
    }

    /**
     * Synchronous PING wrapper in a subscriber fashion.
     *
     * @return Whether the host was reachable.
     */
    public Single<Boolean> checkReachabilityAsync() {
        // Pings the host given in the constructor, not a caller-supplied one. The ping blocks for
        // up to 3000 ms on whatever thread runs the callable.
        return Single.fromCallable(
            new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return isHostReachable(host);
                }
            }
        );
    }

    /**
     * First call into the hotspot API. Fails with an {@link AlreadyHaveInternetConnectionException}
     * when the response reports an existing Internet connection.
     *
     * See {@link TaoIntegrationHttpClientWrapper} for Header details to communicate with
     * the hotspot.
     *
     * @return The hotspot token, the authorization URL and the login URL.
     */
    public Single<ConnectionUrls> fetchConnectionUrls() {
        // The response must be a JSON object. Unless it reports internet "ok", it must contain
        // hotspot, authUrl and loginUrl; otherwise get() returns null and getAsString() throws
        // NullPointerException.
        return api.askForConnectionUrls(baseUrl).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                final JsonObject json = (JsonObject) o;

                // See if we are already connected to the Internet...
                final boolean alreadyConnected = json.has("internet") &&
                    json.get("internet").getAsString().equalsIgnoreCase("ok");

                // The comparison ignores case, so "OK" also counts. This case goes on as an
                // AlreadyHaveInternetConnectionException, which AlreadyConnectedRecovery turns
                // into completion.
                if (alreadyConnected) {
                    return Single.error(new AlreadyHaveInternetConnectionException());
                }

                final ConnectionUrls urls = new ConnectionUrls();

                urls.hotspot = json.get("hotspot").getAsString();
                urls.authUrl = json.get("authUrl").getAsString();
                urls.loginUrl = json.get("loginUrl").getAsString();

                return Single.just(urls);
            }
        });
    }

}
