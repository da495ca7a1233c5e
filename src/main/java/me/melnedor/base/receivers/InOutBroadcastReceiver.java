/*
 * Turns presence broadcasts into stored state and user-facing notifications. onReceive reads an
 * in/out code (0 entering, 1 leaving) and an optional Building, and acts only when the code
 * differs from the last one saved in default shared preferences. It then stores the new state,
 * remembers the last building entered as JSON, and decides whether to react: for any building when
 * the competition-notifications flag is set, otherwise only for main buildings. Reacting means
 * onInOutChanged, which posts a presence notification through notifyPresence and requests pending
 * messages. notifyPresence fetches the user asynchronously and limits notifications with resource
 * flags, AppHelpers checks and a once-per-day timestamp.
 */
package me.melnedor.base.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.message.GetPendingMessages;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.MessageModule;
import com.zenrezo.core.domain.module.PendingMessagesObserver;
import com.zenrezo.core.domain.module.UserModule;
import com.pelretia.salida.Building;

import me.melnedor.base.common.AppHelpers;

import java.util.Calendar;
import java.util.Date;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.TimeUtils;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.cbre.boulevard.R;

public class InOutBroadcastReceiver extends BroadcastReceiver {

    /**
     * A code of 0 gives an entering notification and 1 a leaving one; any other value posts no
     * notification but still requests pending messages. A missing building is passed on as a null
     * name.
     */
    public final void onInOutChanged(Context context, int inOut, Building building) {

        // Según el cambio de presencia en el centro, muestra una notificación informativa
        // cuando el usuario entra o sale del centro
        if (inOut == 0){
            notifyPresence(context, building != null ? building.getName() : null, true);
        }else if (inOut == 1){
            notifyPresence(context, building != null ? building.getName() : null, false);
        }

        // Intenta mostrar mensajes ahora que hay algo que ha cambiado
        MessageModule module = ActivaPlayer.domain.messageModule;
        // Runs for every call, whatever the code, and hands the results to a
        // PendingMessagesObserver bound to the same module.
        new GetPendingMessages(module.messageRepository, module.scheduler, module.executor)
                .execute(new PendingMessagesObserver(module));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Broadcasts without the in_out extra are ignored completely, so no state is written.
        if (intent != null && intent.hasExtra("com.pelretia.salida.in_out")){
            int inOut = intent.getExtras().getInt("com.pelretia.salida.in_out");
            Building building = (Building) intent.getExtras().getSerializable("com.pelretia.salida.building");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // With nothing stored the default is 1 (outside). A first broadcast of 1 therefore
            // counts as no change and is dropped, while a first 0 is processed.
            int oldInOut = preferences.getInt("last_inout", 1);

            // Persist the new presence state only when it changed
            if (inOut != oldInOut){
                // apply updates the in-memory value at once and writes to disk in the background,
                // so the next broadcast already sees the new code.
                PreferenceManager.getDefaultSharedPreferences(context).
                        edit().
                        putInt("last_inout", inOut).
                        apply();

                // Remember the last building entered
                if (building != null && inOut == 0){
                    // Store gson-serialized building
                    Gson gson = new Gson();
                    // Only an entering event with a building is stored. Leaving leaves the last
                    // entered building in place.
                    String serializedString = gson.toJson(building, Building.class);
                    PreferenceManager.getDefaultSharedPreferences(context).
                            edit().
                            putString("last_inside_building", serializedString).
                            apply();
                }

                // Con notificaciones de edificios de la competencia se notifica cualquier edificio
                if (context.getResources().getBoolean(R.bool.notifications_competition_building)){
                    // With the flag on, every change is acted on, even when the broadcast carries
                    // no building.
                    onInOutChanged(context, inOut, building);

                }else {
                    // Otherwise only main buildings are notified; discard the change if not main.

                    if (building == null){
                        // A broadcast without a building falls back to the building
                        // AppHelpers.insideBuilding reports for this context.
                        building = AppHelpers.insideBuilding(context);
                    }

                    // If no main building is found, nothing is notified and no pending messages
                    // are requested, but the new state above is already saved.
                    if (building != null && building.isMain()){
                        onInOutChanged(context, inOut, building);
                    }
                }

                // Flag that determines if current phone is in any given building
                boolean insideAnyBuilding = inOut == 0;
                // True only for code 0. It is written after the notification decision and on every
                // change, including changes that were not notified.
                PreferenceManager.getDefaultSharedPreferences(context).
                        edit().
                        putBoolean("inside_any_building", insideAnyBuilding).
                        apply();
            }
        }
    }

    /**
     * Posts the presence notification; entering is true for code 0. All the work runs in the
     * callback after the user has been fetched, so this method returns at once.
     */
    public final void notifyPresence(final Context context, final String buildingName, final boolean entering) {

        // Recupera los datos recientes del usuario
        UserModule module = ActivaPlayer.domain.userModule;

        EmptySingleObserver observer = new EmptySingleObserver() {

            @Override
            public void onSuccess(Object result) {
                String userName = null;
                User.Gender userGender = null;
                // A null user leaves name and gender null, which later selects the anonymous
                // texts.
                User user = (User) result;

                if (user != null){
                    userName = user.name;
                }
                if (user != null){
                    userGender = user.gender;
                }

                final String name = userName;
                final User.Gender gender = userGender;
                final boolean inOut = entering;
                final String building = buildingName;

                // Comprobar si el modulo de notificaciones esta habilitado
                boolean notificationsEnabled = context.getResources()
                        .getBoolean(R.bool.notificacions_welcome_enabled);

                // With the welcome-notification flag off nothing is shown and no timestamp is
                // saved.
                if (!notificationsEnabled){
                    return;
                }

                // When AppHelpers.notifyAtCenter reports false, no notification is posted.
                boolean isCalibrating = AppHelpers.notifyAtCenter(context);

                if (!isCalibrating){
                    return;
                }

                // When notifyAtCenterJustOnce is true, notifications are limited to one per
                // calendar day; when false, this daily check is skipped.
                boolean canShowNotifications = AppHelpers.notifyAtCenterJustOnce(context);

                // Comprueba si ya se han mostrado notificaciones hoy
                if (canShowNotifications){

                    // Cargar fecha de ultima notificacion de localizacion
                    // y la fecha actual
                    Calendar inCenterLastNotification = Calendar.getInstance();
                    SharedPreferences startupPreferences = context.getSharedPreferences(
                            "persistent_preferences",
                            Context.MODE_PRIVATE);
                    // Yesterday is used as the default timestamp, so a first notification is never
                    // blocked: at 10:00 on a Tuesday the default is 10:00 on Monday, a different
                    // day, so it is shown.
                    Calendar yesterday = TimeUtils.now();
                    yesterday.add(Calendar.DAY_OF_YEAR, -1);
                    long inCenterLastNotificationMs = startupPreferences.getLong(
                            "last_in_center_notification",
                            yesterday.getTimeInMillis());

                    // Si ya se habia mostrado la notificacion hoy, no se muestra otra
                    inCenterLastNotification.setTime(new Date(inCenterLastNotificationMs));
                    Calendar now = TimeUtils.now();
                    // Compares the stored time with the current time; any earlier notification on
                    // the same day ends the method here.
                    boolean isSameDay = TimeUtils.isSameDay(inCenterLastNotification.getTime(), now.getTime());

                    if (isSameDay){
                        return;
                    }
                }

                Resources resources = context.getResources();

                // Constuir la notificacion
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context, "inout_noti_channel");
                // On Android 8.0+ the inout_noti_channel channel must already be registered, or
                // the system does not display the notification.
                mBuilder.setSmallIcon(R.drawable.ic_notification_small);

                Intent mainIntent = MainActivity.createIntent(context);

                // Register the intent into an activity stack builder to
                // generate the back navigation hierarchy
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Adds MainActivity's manifest parent chain, so pressing back from the opened
                // activity follows that hierarchy.
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(mainIntent);

                // Get a pending intent to
                // display at the start of the
                // back navigation hierarchy
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                String notificationTitle;
                String notificationMessage;

                // Without a user name, a fixed anonymous title and text are used and the building
                // name is not shown.
                if (name == null){
                    notificationTitle = resources.getString(R.string.presence_notification_anonymous_title);
                    if (inOut){
                        notificationMessage = resources.getString(R.string.presence_notification_anonymous_content_entering);
                    }else {
                        notificationMessage = resources.getString(R.string.presence_notification_anonymous_content_exiting);
                    }
                }else {
                    notificationTitle = resources.getString(R.string.presence_notification_title);
                    // Index 1 only when the gender's ordinal is 1; every other value, including
                    // null, gives 0. Each string array must therefore hold at least two entries.
                    int genderIndex = gender != null && gender.ordinal() == 1 ? 1 : 0;

                    if (inOut){
                        String[] notificationMessages = resources.getStringArray(R.array.presence_notification_content_entering);
                        // The format receives the building name first and the user name second, so
                        // the localized patterns must take them in that order.
                        notificationMessage = String.format(notificationMessages[genderIndex], building, name);
                    }else {
                        if (building != null){
                            String[] notificationMessages = resources.getStringArray(R.array.presence_notification_content_exiting);
                            notificationMessage = String.format(notificationMessages[genderIndex], building, name);
                        }else {
                            // Leaving with no known building uses a separate pattern that takes
                            // only the user name.
                            String[] notificationMessages = resources.getStringArray(R.array.presence_notification_content_exiting_no_building);
                            notificationMessage = String.format(notificationMessages[genderIndex], name);
                        }
                    }
                }

                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentTitle(notificationTitle);
                mBuilder.setContentText(notificationMessage);

                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                // BigTextStyle lets a long message expand instead of being cut to one line.
                bigStyle.bigText(notificationMessage);
                mBuilder.setStyle(bigStyle);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // The fixed id 1000 makes each presence notification replace the previous one
                // instead of stacking.
                notificationManager.notify(1000, mBuilder.build());

                // Extraer la hora y fecha actuales
                Date now = new Date();

                // Guardar la fecha
                context.getSharedPreferences(
                        "persistent_preferences",
                        Context.MODE_PRIVATE).
                        edit().
                        putLong("last_in_center_notification", now.getTime()).
                        apply();
            }
        };
        module.fetchUser(false, observer);
    }
}
