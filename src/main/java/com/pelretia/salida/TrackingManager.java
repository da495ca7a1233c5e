/*
 * Owns the tracking session lifecycle for one building at a time. getOrOpenSession finds, reopens
 * or creates a session, stopTracking and finishSession close it, and sendVisits uploads recorded
 * visits. Its state lives in public fields that the location states read and write. The in_session
 * flag in the salida_prefs preferences marks an open session: markSessionOpen sets it and
 * finishSession clears it, so a finish without a prior open is skipped. isActive needs both the
 * tracking flag and a current building.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;

public class TrackingManager {
    public static TrackingManager instance;
    public TrackingSession currentSession;
    public BuildingModel currentBuilding;
    public boolean tracking;
    public Context context;
    public SharedPreferences preferences;

    public TrackingManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two callers cannot each create or reopen a session at once; a null building
     * yields null without touching the database.
     */
    public final synchronized TrackingSession getOrOpenSession(BuildingModel zBuilding) {
        TrackingSession trackingSession;
        boolean openNewSession;
        if (zBuilding == null) {
            Log.i("SLD-TrackingMgr",
                    "Can't get current session if building is null");
            return null;
        }
        trackingSession = SalidaHelpers.openTrackingSession();
        Log.i("SLD-TrackingMgr",
                "Called getCurrentSession and got " + trackingSession);
        if (trackingSession == null) {
            Log.i("SLD-TrackingMgr",
                    "There is no opened session, check if should be same than last session");
            // With no open session, a closed session (one with an end date) may be reopened
            // instead of starting a new one.
            List<TrackingSession> closedTrackingSessions = SQLite.select().
                    from(TrackingSession.class).
                    where(TrackingSessionModelAdapter.END_DATE.isNotNull()).queryList();
            // The last closed session is the last one in the list, if any
            TrackingSession lastClosedSession = null;
            if (closedTrackingSessions != null && closedTrackingSessions.size() != 0) {
                lastClosedSession = closedTrackingSessions.get(closedTrackingSessions.size() - 1);
            }
            Log.i("SLD-TrackingMgr", "Last closed session is "
                    + lastClosedSession);
            // A new session is opened when there is no closed session, when it has no building, or
            // when its building differs. For example, with a 300000 ms timeout, a same-building
            // session closed 120000 ms ago is reopened, while one closed 400000 ms ago is not.
            if (lastClosedSession == null) {
                Log.i("SLD-TrackingMgr",
                        "There is no closed sessions, so open a new session");
                openNewSession = true;
            } else if (lastClosedSession.building == null) {
                Log.e("SLD-TrackingMgr",
                        "Last closed session's building is null, so open a new session. SHOULD NOT HAPPEN!!");
                openNewSession = true;
            } else if (!lastClosedSession.building.equals(zBuilding)) {
                Log.i("SLD-TrackingMgr", AppUtils.newBuilder("Last closed session's building [").append(lastClosedSession.building).append("] is not equal to current building [").append(zBuilding).append("], so open a new session").toString());
                openNewSession = true;
            } else if (System.currentTimeMillis() - lastClosedSession.end.getTime() > SdkConfigManager.getInstance(this.context).getSessionTimeoutMillis()) {
                // And last closed session is outside of join time limit
                Log.i("SLD-TrackingMgr",
                        "Join Time Limit reached, so open a new session");
                openNewSession = true;
            } else {
                // And last closed session is inside of join time limit
                Log.i("SLD-TrackingMgr",
                        "Join Time Limit not reached, so reopen last clossed session");
                // Clearing the end date turns the closed session back into an open one; no START
                // visit is saved for a reopened session.
                lastClosedSession.end = null;
                lastClosedSession.save();
                markSessionOpen();
                trackingSession = lastClosedSession;
                openNewSession = false;
            }
        } else {
            Log.i("SLD-TrackingMgr", "Continue with session.");
            openNewSession = false;
        }
        if (openNewSession) {
            Log.i("SLD-TrackingMgr", "Start new session.");
            long buildingId = zBuilding.getId();
            // The seed joins the building id, encodedUserData and the current time, so two
            // sessions for the same building get different labels.
            String str = SdkConfigManager.getInstance(this.context).encodedUserData;
            long currentTimeMillis = System.currentTimeMillis();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(String.valueOf(buildingId));
            sb2.append(str);
            sb2.append(String.valueOf(currentTimeMillis));
            String seed = sb2.toString();
            // The session label is the SHA-1 hex digest of the seed
            String digestString = null;
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA1");
                instance.update(seed.getBytes(), 0, seed.length());
                // The digest is read as a positive number and printed in hex, so leading zero
                // digits do not appear; if SHA1 is unavailable, the label stays null.
                digestString = new BigInteger(1, instance.digest()).toString(16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            trackingSession = new TrackingSession();
            trackingSession.start = new Date();
            trackingSession.building = zBuilding;
            trackingSession.label = digestString;
            trackingSession.save();
            markSessionOpen();
            // Only new sessions get a START visit, stamped with the session's start date.
            SalidaHelpers.saveVisit(TrackingVisit.VisitType.START, trackingSession, trackingSession.start);
        }
        Log.d("SLD-TrackingMgr", "Returning " + trackingSession);
        return trackingSession;
    }

    public final void markSessionOpen() {
        boolean isInitialWifiState = InOutWifiWrapper.getInstance(this.context).isWifiEnabled();
        boolean isTrackingAutoEnableWifiOn = SdkConfigManager.getInstance(this.context).context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).getBoolean("auto_enable_wifi", false);
        // Wifi is switched on only when the auto_enable_wifi preference is set and wifi is
        // currently off.
        if (isTrackingAutoEnableWifiOn && !isInitialWifiState) {
            Log.i("SLD-TrackingMgr",
                    "Enabling wifi because user has this preference");
            InOutWifiWrapper wifiWrapper = InOutWifiWrapper.getInstance(context);
            SharedPreferences wifiPreferences = SalidaHelpers.preferences(wifiWrapper.context);
            // A stored wifi_enabled override is set to true so isTrackingInForeground sees wifi as
            // on; when no override exists, nothing is stored.
            if (wifiPreferences.contains("wifi_enabled")) {
                boolean previousState = wifiPreferences.getBoolean("wifi_enabled", true);
                wifiPreferences.edit().putBoolean("wifi_enabled", true).apply();
                Log.i("SLD-WifiWrapper", "Overriding wifi status from " + previousState + " to true");
            }
            wifiWrapper.setWifiEnabled(true);
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        // finishSession checks this flag before closing a session.
        edit.putBoolean("in_session", true);
        edit.apply();
    }

    public boolean stopTracking() {
        // Only a running tracker notifies listeners and finishes the session, so a second call
        // returns false and does nothing else.
        if (this.tracking) {
            this.tracking = false;
            InOutListenerManager.getInstance().notifyOut(this.context, this.currentBuilding);
            finishSession(context, this.preferences);
            Log.i("SLD-TrackingMgr", "Stopped");
            return true;
        }
        Log.i("SLD-TrackingMgr", "Already stopped");
        return false;
    }

    public final void finishSession(Context context, SharedPreferences preferences) {
        // With no in_session flag there is no open session, so the end is not saved twice.
        if (!preferences.contains("in_session")) {
            Log.i("SLD-TrackingMgr",
                    "Session already finished");
            return;
        }
        // The session ends at the last time the device was seen inside, if known
        long endTime = System.currentTimeMillis();
        SharedPreferences preferences2 = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // When last_inside_time is stored, the session ends at that moment instead of now; the key
        // is then removed so it cannot apply to a later session.
        if (preferences2.contains("last_inside_time")) {
            endTime = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).getLong("last_inside_time", Long.MIN_VALUE);
        }
        context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).edit().remove("last_inside_time").apply();
        TrackingSession session = this.currentSession;
        // When no session is held, the in_session flag stays set.
        if (session == null) {
            Log.e("SLD-TrackingMgr",
                    "Session is null before finishing session. SHOULD NOT HAPPEN!");
            return;
        }
        session.end = new Date(endTime);
        session.save();
        SalidaHelpers.saveVisit(TrackingVisit.VisitType.END, session, new Date(endTime));
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove("in_session");
        // commit removes the flag synchronously, before the upload starts.
        edit.commit();
        this.sendVisits(false);
        // Clearing the session makes the next caller obtain one through getOrOpenSession again.
        currentSession = null;
        Log.i("SLD-TrackingMgr", "Session finished");
    }

    public void sendVisits(boolean sync) {
        Log.i("SLD-TrackingMgr", "Start sending visits data");
        VisitsSubscriber subscriber = new VisitsSubscriber();
        VisitSyncTask task = new VisitSyncTask(LocalDataSource.getInstance(context));
        // With sync, the task's observable is subscribed directly and errors are logged through
        // RxErrorLogger; otherwise the task's execute handles the subscriber.
        if (sync) {
            task.createObservable().doOnError(new RxErrorLogger()).subscribe(subscriber);
        } else {
            task.execute(subscriber);
        }
    }

    public boolean isActive() {
        return tracking && currentBuilding != null;
    }
}
