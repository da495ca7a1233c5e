/*
 * Static helpers used across screens: one tracked progress dialog and one tracked alert dialog,
 * each replaced when a new one is shown, Picasso image loading, tints, activity-starting intents
 * that report failure instead of throwing, and reads and writes of shared preferences. State lives
 * in static fields, so every caller shares the same current dialogs; the dialog calls create and
 * dismiss UI and belong on the main thread. Session start and logout pair up: onSessionValid arms
 * the cron through CronReceiver and onLogout cancels its alarm.
 */
package me.melnedor.base.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.gson.Gson;
import com.pelretia.salida.Building;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;

import me.melnedor.base.receivers.CronReceiver;

/**
 * The app's own dialog, image, intent and preference helpers, which the shrunk build had merged
 * into one class. Only the members the app calls are here.
 */
public final class AppHelpers {

    /** Crash reporting is on (R.bool.fabric_enabled), set by ActivaPlayer. */
    public static boolean crashReportingEnabled;

    /** Run after a Wi-Fi scan has been started. */
    public static Runnable afterWifiScanStarted;

    /** The dialog shown last, dismissed by {@link #dismissDialog()}. */
    public static AlertDialog shownDialog;

    /**
     * Current progress dialog, or null; at most one is referenced, because showProgress always
     * hides the previous one first.
     */
    private static ProgressDialog progress;

    private AppHelpers() {
    }

    //region progress

    public static void showProgress(Activity activity) {
        // A null message leaves the dialog without text.
        showProgress(activity, (String) null);
    }

    public static void showProgress(Activity activity, String message) {
        // Hiding first keeps one dialog on screen; otherwise the old one would stay up with no
        // reference left to dismiss it.
        hideProgress();
        progress = new ProgressDialog(activity);
        // Not cancelable, so the back key cannot close it; only hideProgress does.
        progress.setCancelable(false);
        if (message != null) {
            progress.setMessage(message);
        }
        progress.show();
    }

    public static void hideProgress() {
        if (progress != null) {
            // The dialog may already be gone; the reference is cleared either way, so a second
            // call does nothing.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    //endregion

    //region dialogs

    public static void showMessage(Activity activity, int messageRes) {
        // A null listener still lets the OK button close the dialog, as AlertDialog buttons
        // dismiss by default.
        show(new AlertDialog.Builder(activity).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null));
    }

    public static void showMessage(Activity activity, int messageRes, DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(activity).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener));
    }

    public static void showMessage(Activity activity, int titleRes, int messageRes) {
        showMessage(activity, titleRes, messageRes, (DialogInterface.OnClickListener) null);
    }

    public static void showMessage(Activity activity, int titleRes, int messageRes, DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener));
    }

    public static void showMessage(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener));
    }

    /** Message with a negative and a positive button. */
    public static void showQuestion(Activity activity, int messageRes, int negativeRes, int positiveRes,
                         DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // Listener order here is positive then negative, the reverse of the overload with a title;
        // swapping them wires each action to the other button.
        show(new AlertDialog.Builder(activity).setMessage(messageRes)
                .setNegativeButton(negativeRes, negative)
                .setPositiveButton(positiveRes, positive));
    }

    /** Title and message with a negative and a positive button. */
    public static void showQuestion(Activity activity, int titleRes, int messageRes, int negativeRes, int positiveRes,
                         DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        // Here the negative listener comes before the positive one.
        show(new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes)
                .setNegativeButton(negativeRes, negative)
                .setPositiveButton(positiveRes, positive));
    }

    /** A list to pick one item from, taken from a string array resource. */
    public static void showList(Activity activity, int titleRes, int itemsRes, DialogInterface.OnClickListener listener) {
        // The listener's which argument is the index into the string array; picking an item closes
        // the list.
        show(new AlertDialog.Builder(activity).setTitle(titleRes).setItems(itemsRes, listener));
    }

    public static void dismissDialog() {
        // Only dialogs opened through show are tracked; others built elsewhere are left alone.
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                shownDialog.dismiss();
            }
            shownDialog = null;
        }
    }

    private static void show(AlertDialog.Builder builder) {
        // Dismissing first means at most one tracked alert is visible, and a new message replaces
        // any earlier one.
        dismissDialog();
        shownDialog = builder.show();
    }

    //endregion

    //region text, images and tints

    public static void loadImage(ImageView image, String url, boolean fit, ImageLoadListener listener) {
        // A null or empty url returns at once: the view keeps its old picture and the listener is
        // never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestCreator request = Picasso.get().load(url);
        if (fit) {
            // fit waits until the view is measured and resizes to its bounds; centerCrop then
            // fills the view and crops the overflow.
            request.fit().centerCrop();
        }
        request.into(image, new ImageLoadCallback(listener));
    }

    public static void loadImage(ImageView image, String url) {
        // No resizing and no listener.
        loadImage(image, url, false, null);
    }

    public static void clearImage(ImageView image) {
        // Cancelling first stops a pending load from setting a picture after the view was cleared,
        // as in a recycled row.
        Picasso.get().cancelRequest(image);
        image.setImageDrawable(null);
    }

    /** Shows the image file at that path. */
    public static void showImageFile(ImageView image, String path) {
        // createFromPath gives null for a null path or an undecodable file, which clears the view.
        image.setImageDrawable(Drawable.createFromPath(path));
    }

    /** A menu icon from two image files: the second one while pressed or selected. */
    public static Drawable menuIcon(String primaryPath, String secondaryPath) {
        // StateListDrawable uses the first added state that matches, so the pressed and selected
        // entries must come before the empty set, which matches every state.
        StateListDrawable drawable = new StateListDrawable();
        Drawable secondary = Drawable.createFromPath(secondaryPath);
        // A missing file skips its states; with both missing the drawable is empty.
        if (secondary != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, secondary);
            drawable.addState(new int[]{android.R.attr.state_selected}, secondary);
        }
        Drawable primary = Drawable.createFromPath(primaryPath);
        if (primary != null) {
            drawable.addState(new int[]{}, primary);
        }
        return drawable;
    }

    public static void tint(View view, int colorRes) {
        ColorStateList colors = ContextCompat.getColorStateList(view.getContext(), colorRes);
        // ImageViews get their image tinted, other views their background.
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, colors);
        } else {
            ViewCompat.setBackgroundTintList(view, colors);
        }
    }

    public static void tint(Context context, Drawable drawable, int colorRes) {
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, colorRes));
    }

    public static void setPadding(EditText editText, int dimenRes) {
        // getDimensionPixelSize converts the dimension to whole pixels; for example 8dp at density
        // 2 gives 16 on each side.
        int padding = editText.getResources().getDimensionPixelSize(dimenRes);
        editText.setPadding(padding, padding, padding, padding);
    }

    //endregion

    //region intents

    /** Opens the dialer with that number; false when no app can. */
    public static boolean dial(Context context, String number) {
        // ACTION_DIAL only fills in the dialer and places no call.
        return start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens an e-mail app addressed to that address, through a chooser with that title. */
    public static void sendEmail(Context context, String title, String email) {
        // fromParts escapes the address into the mailto uri; a failure to start is ignored here.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        start(context, Intent.createChooser(intent, title));
    }

    public static void sendEmail(Context context, String email) {
        // Same intent with no chooser; a failure to start is ignored.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    private static boolean start(Context context, Intent intent) {
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    //endregion

    //region preferences and state

    /** App-version status of the served app config: 2 expired, 1 old, 0 current. */
    public static int appVersionStatus(SharedPreferences preferences) {
        // An absent key reads as 0.
        return preferences.getInt("app_version_status", 0);
    }

    /**
     * Runs once a valid session is found: opens the SDK session (location tracking, with the
     * user's Wi-Fi choice) when the core uses one, and arms the app cron.
     */
    public static void onSessionValid(Context context) {
        // The Wi-Fi choice is the one saved by setEnableWifiAutomatically, false until set; the
        // repository must be a ZenrezoSessionRepository or the cast throws.
        if (DataManager.useLocationSession) {
            ((ZenrezoSessionRepository) DataManager.instance.getRepository()).initSession(
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("enable_wifi_automatically", false), null);
        }
        // The cron is armed whether or not a location session was opened.
        CronReceiver.scheduleCron(context);
    }

    /** Clean-up after a logout: the app cron stops. */
    public static void onLogout(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel only removes alarms whose PendingIntent matches this one: a broadcast to
        // CronReceiver with request code 0.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, CronReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Turns Wi-Fi on or off. */
    public static void setWifiEnabled(Context context, boolean enabled) {
        // The service comes from the application context, so it is not tied to an activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    public static void setEnableWifiAutomatically(Context context, boolean enabled) {
        // apply writes in the background; onSessionValid reads this key the next time a session is
        // found valid.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("enable_wifi_automatically", enabled).apply();
    }

    public static void setWifiDontAskAgain(Context context, boolean dontAskAgain) {
        // Stored under its own key, apart from the enable choice itself.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("enable_wifi_automatically_dont_question_again", dontAskAgain).apply();
    }

    /** The building the device is inside, as last stored by InOutBroadcastReceiver; else null. */
    public static Building insideBuilding(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String building = preferences.getString("last_inside_building", null);
        // last_inout defaults to 1, so only a stored 0 with a saved building counts as inside:
        // last_inout 0 plus building JSON gives a Building, while 1 or no building gives null.
        if (preferences.getInt("last_inout", 1) != 0 || building == null) {
            return null;
        }
        // Parsed again on every call; malformed JSON makes Gson throw.
        return new Gson().fromJson(building, Building.class);
    }

    /** The user lets presence notifications show (Settings). */
    public static boolean notifyAtCenter(Context context) {
        // These two settings live in the persistent_preferences file, not the default preferences,
        // and read as true until written.
        return context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE)
                .getBoolean("notify_at_center", true);
    }

    /** The user wants presence notifications at most once a day (Settings). */
    public static boolean notifyAtCenterJustOnce(Context context) {
        return context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE)
                .getBoolean("notify_at_center_just_once", true);
    }

    //endregion
}
