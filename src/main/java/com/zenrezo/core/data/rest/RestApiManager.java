/*
 * Builds and caches the Retrofit client for RestApi and wraps one composite call, the user profile
 * update. getApi reads the base URL and the logging switch from resources and takes the token and
 * email from the session. It fixes them, together with device details, into a ClientConfig and a
 * User-Agent at build time. Because the built client stays in the api field, later session changes
 * only reach requests after api is reset to null, as ApiCacheClearer does, and getApi runs again.
 */
package com.zenrezo.core.data.rest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenrezo.core.data.R;
import com.zenrezo.core.data.rest.entity.UserProfile;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiManager {

    /**
     * Null until the first getApi call, and again after it is cleared; while it is set, every
     * getApi call returns this same proxy.
     */
    public RestApi api;

    public Context context;
    public UserPreferences session;
    public String clientName;

    public static RestApiManager instance;

    public RestApiManager(Context context, UserPreferences session,
                          String clientName) {
        this.context = context;
        this.session = session;
        this.clientName = clientName;
    }

    public String getClientType() {
        return "file";
    }

    public final int getCenterId() {
        return context.getResources().getInteger(R.integer.center_id);
    }

    /**
     * Returns null when the package lookup fails, and String.format then prints the text null in
     * the User-Agent's version slot.
     */
    public final String getAppVersionName() {
        PackageManager manager = context.getPackageManager();
        String versionName = null;

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public final RestApi getApi() {

        // Runs only while api is null, so the token, email and device details below are captured
        // once per build.
        if (api == null) {
            String baseUrl  = context.getString(R.string.URL_BASE_V2);
            String token    = session.getToken();

            Configuration configuration = context.getResources().getConfiguration();
            String androidVersion = Build.VERSION.RELEASE;
            String brand = Build.MANUFACTURER;
            String device = Build.MODEL;
            Locale locale = Locale.getDefault();
            String size;
            // The mask keeps only the size bits of screenLayout; SCREENLAYOUT_SIZE_UNDEFINED (0),
            // or any value outside the four listed sizes, gives undefined.
            switch (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    size = "small";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    size = "normal";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    size = "large";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    size = "xlarge";
                    break;
                default:
                    size = "undefined";
                    break;
            }
            int density =  context.getResources().getDisplayMetrics().densityDpi;
            String dpiCategory;
            // Thresholds are checked from highest to lowest, so each density takes the first
            // bucket it reaches: 240 matches DENSITY_HIGH and gives hdpi, 213 is below 240 but at
            // least 210 and gives tvdpi, and anything under DENSITY_LOW gives unknown.
            if (density >= DisplayMetrics.DENSITY_XXHIGH) {
                dpiCategory = "xxhdpi";
            } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
                dpiCategory = "xhdpi";
            } else if (density >= DisplayMetrics.DENSITY_HIGH) {
                dpiCategory = "hdpi";
            } else if (density >= 210) {
                dpiCategory = "tvdpi";
            } else if (density >= DisplayMetrics.DENSITY_MEDIUM) {
                dpiCategory = "mdpi";
            } else if (density >= DisplayMetrics.DENSITY_LOW) {
                dpiCategory = "ldpi";
            } else {
                dpiCategory = "unknown";
            }
            // When the session email is null, a placeholder takes its place so the last User-Agent
            // slot is never the text null.
            String email = session.getEmail() != null ? session.getEmail() : "[not logged user]";

            String sublabel = "(Android; Android %s; %s %s; %s; %s; %s; %s)";

            // Nine values fill the pattern in order: hash_tag/versionName (Android; Android
            // release; manufacturer model; configuration locale; size; dpi bucket; email).
            String userAgent = String.format(
                    locale, "%s/%s " + sublabel,
                    context.getResources().getString(R.string.hash_tag), getAppVersionName(), androidVersion,
                    brand, device, configuration.locale, size, dpiCategory, email);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create());

            // The token and User-Agent are fixed into this config now, so the interceptor keeps
            // sending them until the api field is cleared and rebuilt.
            ClientConfig config = new ClientConfig(token, userAgent);
            boolean activarLogs = context.getResources().getBoolean(R.bool.request_logs_activated);
            builder = builder.client(getOkHttp(config, activarLogs));

            // The RxJava2 adapter lets the Single and Completable return types in RestApi work;
            // without it, Retrofit cannot serve those methods.
            Retrofit retrofit = builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            api = retrofit.create(RestApi.class);
        }

        return api;
    }

    private OkHttpClient getOkHttp(ClientConfig config, boolean activarLogs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The header interceptor is added before the logging one, so logging sees each request
        // with the headers already added; BODY logs headers and full bodies, and NONE logs
        // nothing.
        builder.addInterceptor(new HeaderInterceptor(config));

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        if (activarLogs)
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(logging);
        return builder.build();
    }

    /**
     * Method for updating user data
     */
    public Completable updateUser(UserProfile profile) {
        // Core fields always go in, while dni and phone are sent only when non-empty and the
        // building and commerce ids only when non-zero. getDni and getPhone must not return null
        // because length() is called on them, and a null in any value put in the map makes
        // Retrofit's FieldMap throw.
        HashMap<String, Object> body = new HashMap<>();

        body.put("name", profile.getName());
        body.put("bdate", profile.getBirthDate());
        body.put("sex", profile.getSex());
        body.put("cp", profile.getPostalCode());
        body.put("mstatus", profile.getMaritalStatus());
        body.put("eula", profile.isEula());

        if (profile.getDni().length() != 0)
            body.put("dni", profile.getDni());

        if (profile.getPhone().length() != 0)
            body.put("phone", profile.getPhone());

        body.put("app_email_notifications", profile.isEmailNotifications());

        body.put("accepted_gdpr_disclaimer", profile.isAcceptedGdprDisclaimer());
        body.put("accepted_location_for_offers", profile.isAcceptedLocationForOffers());
        body.put("accepted_location_for_analysis", profile.isAcceptedLocationForAnalysis());

        if (profile.getBuildingId() != 0)
            body.put("building_id", profile.getBuildingId());

        if (profile.getCommerceId() != 0)
            body.put("commerce_id", profile.getCommerceId());

        // Goes through getApi, so the request carries whatever token the cached client was built
        // with.
        return getApi().setUserWithArray(body, profile.getCampaignIds());
    }
}
