/*
 * Builds an HTML report of the app's parameters once the activity exists and shows it in a single
 * TextView. It covers the APK version, SDK versions read from the domain module's repositories,
 * configuration resources, timing constants and endpoint URLs. appendHeader and appendRow write
 * markup into one shared StringBuilder, formatDuration turns millisecond resources into readable
 * text, and Html.fromHtml turns the finished string into styled text. onCreate must capture the
 * activity and onCreateView must find paramsText before onActivityCreated uses both.
 */
package me.melnedor.base.hidden_menu.params;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.domain.module.AppModule;
import com.zenrezo.core.domain.repository.SessionRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.hidden_menu.OrientationLockFragment;
import me.melnedor.cbre.boulevard.R;

public class AppParamsFragment extends OrientationLockFragment {

    /**
     * Set in onCreate and later used for resources and the package name.
     */
    public Activity activity;

    public TextView paramsText;

    /**
     * Writes the label in bold, then the value, then a line break; both go into the markup as they
     * are, so any tags inside them are also rendered.
     */
    public final void appendRow(StringBuilder stringBuilder, String item, String value) {
        stringBuilder.append("<b>").append(item).append("</b>").append(value);
        stringBuilder.append("<br />");
    }

    /**
     * The leading break leaves a blank line between sections; the header itself is bold and
     * underlined.
     */
    public final void appendHeader(StringBuilder stringBuilder, String header) {
        stringBuilder.append("<br />");
        stringBuilder.append("<b><u>").append(header).append("</u></b>");
        stringBuilder.append("<br />");
    }

    /**
     * Each unit is the total duration truncated by integer division, not a remainder, and a unit
     * appears only when it is above zero. For example 90000 gives "90000 ms / 90 sec / 1 min", 500
     * gives "500 ms", and 3600000 ends in "/ 60 min / 1 hours".
     */
    public final String formatDuration(int duration) {
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        return String.valueOf(duration) + " ms" + (seconds > 0 ? " / " + seconds + " sec" : "") + (minutes > 0 ? " / " + minutes + " min" : "") + (hours > 0 ? " / " + hours + " hours" : "");
    }

    @Override
    public void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, like the other hidden menu screens.
        View mView = inflater.inflate(R.layout.hm_app_params, null);

        paramsText = (TextView)mView.findViewById(R.id.params_text);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Resources res = activity.getResources();
        StringBuilder s = new StringBuilder();

        String versionCode;
        String versionName;
        versionCode = ActivaPlayer.getAppVersionCode();
        try {
            PackageManager pm = ActivaPlayer.appContext.getPackageManager();
            // Only versionName is read from the result. If the package lookup fails, versionName
            // becomes null and its row shows "No data", as a null versionCode does.
            PackageInfo packageInfo = pm.getPackageInfo(ActivaPlayer.appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }

        appendHeader(s, "APK Info");

        appendRow(s, "VersionCode: ", versionCode == null ? "No data" : versionCode);
        appendRow(s, "VersionName: ", versionName == null ? "No data" : versionName);

        // Each repository is cast to a concrete type to read its SDK version, so the module must
        // hold those runtime types or this method throws ClassCastException.
        AppModule appModule = ActivaPlayer.domain.appModule;
        SessionRepository appRepository = appModule.appRepository;
        RepositoryCallbacks locationRepository = appModule.locationRepository;
        List<Pair<String, String>> nominalVersions = new ArrayList<>();
        // The Core version is a fixed literal; appending "" leaves it unchanged.
        nominalVersions.add(new Pair("Core", "1.20.0-13" + ""));
        nominalVersions.add(new Pair("Salida", ((ZenrezoSessionRepository) locationRepository).getSdkVersion()));
        nominalVersions.add(new Pair("Common", ((AppConfigRepository) appRepository).getSdkVersion()));

        // Rows appear in list order: Core, Salida, Common.
        for (Pair<String, String> version : nominalVersions) {
            appendRow(s, version.first + " version: ", version.second);
        }
        appendRow(s, "Package: ", activity.getPackageName());
        // The build time comes from a fixed epoch-millisecond constant and is printed with
        // Date.toString in the device's default time zone.
        appendRow(s, "Build Time: ", new Date(1590047536744L).toString());
        appendHeader(s, "Config");

        appendRow(s, "Center ID: ", String.valueOf(res.getInteger(R.integer.center_id)));
        appendRow(s, "Center Name: ", res.getString(R.string.center_name));
        appendRow(s, "Center Hashtag: ", res.getString(R.string.hash_tag));
        appendRow(s, "URL Base: ", res.getString(R.string.URL_BASE));
        appendRow(s, "URL Base V2: ", res.getString(R.string.URL_BASE_V2));
        appendRow(s, "App Name: ", res.getString(R.string.app_name));
        // Uses the module's download URL when it is not null; otherwise it falls back to the
        // resource string and tags it "(default)".
        appendRow(s, "Share URL: ", ActivaPlayer.domain.appModule.getDownloadAppUrl() != null ? ActivaPlayer.domain.appModule.getDownloadAppUrl() : res.getString(R.string.url_download_app) + " (default)");
        appendRow(s, "Coordinates (lat, long): ", res.getString(R.string.location_latitude) + ", " + res.getString(R.string.location_longitude));
        // Booleans print as "true" or "false".
        appendRow(s, "Google Precision Out to In: ", String.valueOf(res.getBoolean(R.bool.compute_google_precision_out_to_in)));
        appendRow(s, "Google Precision In to Out: ", String.valueOf(res.getBoolean(R.bool.compute_google_precision_in_to_out)));

        appendHeader(s, "Constants");

        int radius = res.getInteger(R.integer.location_radius);
        // Integer division drops the remainder, so 1500 shows "1500 m / 1 Km" and 800 shows "800
        // m" with no Km part.
        int km = radius / 1000;
        appendRow(s, "Location Radius: ", String.valueOf(radius) + " m" + (km > 0 ? " / " + km + " Km" : ""));

        // These resource integers are treated as milliseconds by formatDuration.
        appendRow(s, "Location Update Time: ", formatDuration(res.getInteger(R.integer.location_update_time)));

        appendRow(s, "Location Around State Scan Interval: ", formatDuration(res.getInteger(R.integer.location_around_state_scan_interval)));
        appendRow(s, "Location Around State Min Time to OUT: ", formatDuration(res.getInteger(R.integer.location_around_state_min_time_to_get_out)));

        appendRow(s, "Location Near State Scan Interval: ", formatDuration(res.getInteger(R.integer.location_near_state_scan_interval)));
        appendRow(s, "Location Near State Min Time to IN: ", formatDuration(res.getInteger(R.integer.location_near_state_min_time_to_get_in)));
        appendRow(s, "Location Near State Min Time to OUT: ", formatDuration(res.getInteger(R.integer.location_near_state_min_time_to_get_out)));

        appendRow(s, "Location Tracking State Scan Interval: ", formatDuration(res.getInteger(R.integer.location_tracking_interval)));
        appendRow(s, "Location Tracking State Min Time to OUT: ", formatDuration(res.getInteger(R.integer.location_tracking_min_time_to_get_out)));

        appendRow(s, "Location Tracking Foreground State Scan Interval: ", formatDuration(res.getInteger(R.integer.location_tracking_foreground_interval)));

        appendRow(s, "Location Last Samples Max Time: ", formatDuration(res.getInteger(R.integer.location_last_samples_max_time)));

        appendRow(s, "Location MapView Update Interval: ", formatDuration(res.getInteger(R.integer.location_map_view_interval_on_success)));
        appendRow(s, "Location MapView Update Interval on Error: ", formatDuration(res.getInteger(R.integer.location_map_view_interval_on_error)));

        appendRow(s, "Session no BSSIDs Timeout: ", formatDuration(res.getInteger(R.integer.session_end_no_bssids_timeout)));
        appendRow(s, "Session Min Duration: ", formatDuration(res.getInteger(R.integer.session_min_duration)));
        appendRow(s, "Session Max Duration: ", formatDuration(res.getInteger(R.integer.session_max_duration)));

        appendRow(s, "Scan Max Time: ", formatDuration(res.getInteger(R.integer.scan_max_time)));

        appendHeader(s, "URLs");

        appendRow(s, "URL Login: ", res.getString(R.string.URL_LOGIN));
        appendRow(s, "URL Register: ", res.getString(R.string.URL_REGISTER));
        appendRow(s, "URL Password Change: ", res.getString(R.string.URL_PASSWORD_CHANGE));
        appendRow(s, "URL Password Recover: ", res.getString(R.string.URL_PASSWORD_RECOVER));
        appendRow(s, "URL Catalog: ", res.getString(R.string.URL_PROPOSAL_CATALOG));
        appendRow(s, "URL User Data (Get): ", res.getString(R.string.URL_USER_DATA_GET));
        appendRow(s, "URL User Data (Set): ", res.getString(R.string.URL_USER_DATA_SET));
        appendRow(s, "URL Heuristics: ", res.getString(R.string.URL_GET_HEURISTICS));
        appendRow(s, "URL Location: ", res.getString(R.string.URL_LOCATION_GET));
        appendRow(s, "URL Visit Start: ", res.getString(R.string.URL_VISIT_START));
        appendRow(s, "URL Visit End: ", res.getString(R.string.URL_VISIT_END));
        appendRow(s, "URL Send Tracking: ", res.getString(R.string.URL_TRACKING_SEND));
        appendRow(s, "URL Send Feedback: ", res.getString(R.string.URL_FEEDBACK));
        appendRow(s, "URL Info: ", res.getString(R.string.URL_PROTOCOL_INFO));
        appendRow(s, "URL Messages: ", res.getString(R.string.URL_GET_MESSAGES));
        appendRow(s, "URL Redeem Cupon: ", res.getString(R.string.URL_REDEEM_COUPON));
        appendRow(s, "URL Refresh Cupon: ", res.getString(R.string.URL_REFRESH_COUPON));
        appendRow(s, "URL Support: ", res.getString(R.string.URL_SUPPORT_SEND));
        appendRow(s, "URL Facebook Login: ", res.getString(R.string.URL_FACEBOOK_LOGIN));

        // Html.fromHtml turns the bold, underline and break tags into styled text, so the whole
        // report is set in one call.
        paramsText.setText(Html.fromHtml(s.toString()));
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }
}
