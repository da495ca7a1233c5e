/*
 * Static helpers shared across the SDK, with no instances. They cover the events log file under
 * the files directory, the SDK's private preferences, gzip upload bodies, Android log output by
 * InsideLog level, DBFlow lookups and saves for tracking sessions and visits, choosing a location
 * interval and state from the remote configuration, and copying a content Uri into a file. Mutable
 * static fields hold process-wide values such as the tester flag and the building factors, so
 * every caller sees the same values.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * The project's own helpers that the shrinker had merged into one class (the indoor-location SDK's
 * log file, preferences and upload bodies, and the data helpers the core shares with it), written
 * from their callers.
 */
public final class SalidaHelpers {

    private SalidaHelpers() {
    }

    /** The ids as a collection, in their order, for an IN clause. */
    public static Collection<Long> idList(long[] ids) {
        // Boxes each id in the given order; an empty array gives an empty list, and duplicates are
        // kept.
        List<Long> list = new ArrayList<>(ids.length);
        for (long id : ids) {
            list.add(id);
        }
        return list;
    }

    // Indoor-location SDK (com.pelretia.salida): its log, preferences and upload bodies.

    /** The user-tester flag the server last reported; null until it has. */
    public static Boolean userTester;
    public static boolean i;
    public static Object j_2;
    public static Object k;
    /** Default accuracy factors of small, medium and large buildings. */
    public static float smallBuildingFactor = 1.0f;
    /**
     * Like smallBuildingFactor, these are public non-final statics, so a change made anywhere is
     * seen across the process.
     */
    public static float mediumBuildingFactor = 1.5f;
    public static float largeBuildingFactor = 2.0f;

    /** The SDK's log directory, known once a context has named it. */
    private static File logDir;

    /** Records an SDK event with its time in the log file. */
    public static synchronized void logEvent(Context context, String event) {
        // The directory is set again on every call, and this is how logDir becomes known to
        // logFiles; until the first event is written, logFiles returns an empty array.
        logDir = new File(context.getFilesDir(), "sld_logs");
        // The result is ignored: an existing directory is fine, and a failure to create it shows
        // up as the IOException below.
        logDir.mkdirs();
        File dir = logDir;
        // true opens the file for appending, so each event adds one line: Date.toString of now, a
        // tab, then the event. Because the method is synchronized, lines from two threads do not
        // interleave.
        try (FileWriter out = new FileWriter(new File(dir, "sld_events.log"), true)) {
            out.write(new Date() + "\t" + event + "\n");
        } catch (IOException e) {
            // Write failures are only logged, never thrown, so recording an event cannot break the
            // caller.
            Log.w("SLD", "Error writing event " + event, e);
        }
    }

    /** Lines are written as they come, so there is nothing pending to flush. */
    public static void flushLog() {
    }

    /** The log files written so far. */
    public static File[] logFiles() {
        // listFiles gives null for a missing or unreadable directory; that case and an unset
        // logDir both become an empty array, so callers can loop without a null check.
        File[] files = logDir != null ? logDir.listFiles() : null;
        return files != null ? files : new File[0];
    }

    /** The directory of the in/out models downloaded per building (AccessPointStore). */
    public static File modelsDir(Context context) {
        // Only builds the path; the directory is not created here.
        return new File(context.getFilesDir(), "ca_aps");
    }

    /** Deletes a directory with all it holds. */
    public static void deleteDir(File dir) {
        // Depth-first: children are deleted before their parent, because File.delete does not
        // remove a non-empty directory. For a plain file listFiles is null, so the loop is skipped
        // and the file itself is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        // The result of delete is ignored, so a file that cannot be removed leaves its parents in
        // place without raising an error.
        dir.delete();
    }

    /** The SDK's preferences. */
    public static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file to this app, and every call opens the same named
        // preferences.
        return context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    }

    /** The user is a tester, so the log files go up. */
    public static boolean isUserTester(Context context) {
        // Once set, the in-memory server value wins; before that the stored is_user_tester
        // preference is read, with false when it was never stored.
        return userTester != null ? userTester : preferences(context).getBoolean("is_user_tester", false);
    }

    /** The tester flag the server reports is kept. */
    public static boolean keepsUserTester() {
        return true;
    }

    /** The JSON as an upload body: gzip of its UTF-8 bytes. */
    public static byte[] gzip(String json) {
        // The GZIP stream must be closed before toByteArray, and the try-with-resources closes it
        // on exit; reading the bytes inside the try would leave out the gzip trailer.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An IOException is not expected from an in-memory stream, so it is rethrown unchecked
            // and callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A gzip copy of the file beside it, for upload. */
    public static File gzip(File file) throws IOException {
        // The copy sits next to the source and is named after it plus .gz, e.g. events.log becomes
        // events.log.gz; an existing copy is overwritten.
        File gz = new File(file.getParentFile(), file.getName() + ".gz");
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return gz;
    }

    /** A log line at the given level. */
    public static void log(com.pelretia.salida.InsideLog.Entry.Level level, String tag, String msg, Throwable t) {
        Log.println(level == com.pelretia.salida.InsideLog.Entry.Level.E ? Log.ERROR
                : level == com.pelretia.salida.InsideLog.Entry.Level.W ? Log.WARN
                : level == com.pelretia.salida.InsideLog.Entry.Level.I ? Log.INFO
                : level == com.pelretia.salida.InsideLog.Entry.Level.D ? Log.DEBUG : Log.VERBOSE,
                tag, msg + (t != null ? "\n" + Log.getStackTraceString(t) : ""));
    }

    /** The tracking session still open (no end), the latest if several; null when there is none. */
    public static com.pelretia.salida.TrackingSession openTrackingSession() {
        // Sessions whose END_DATE is null are open; when there are several, the last one in the
        // returned list is taken.
        java.util.List<com.pelretia.salida.TrackingSession> open = com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(com.pelretia.salida.TrackingSession.class)
                .where(com.pelretia.salida.TrackingSessionModelAdapter.END_DATE.isNull())
                .queryList();
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /** Records the start or end of a visit to the session's building, for upload. */
    public static void saveVisit(com.pelretia.salida.TrackingVisit.VisitType type, com.pelretia.salida.TrackingSession session, Date when) {
        // The visit copies the session's id, label and building id as they are at this moment, and
        // save writes it at once.
        com.pelretia.salida.TrackingVisit visit = new com.pelretia.salida.TrackingVisit();
        visit.type = type;
        visit.sessionId = session.sessionId;
        visit.sessionName = session.label;
        visit.buildingId = session.getBuildingId();
        visit.timestamp = when;
        visit.save();
    }

    /** The buildings request: the Salida server the SDK is configured for; null until it is. */
    public static String buildingsServer(Context context) {
        return com.pelretia.salida.SdkConfigManager.getInstance(context).appKey;
    }

    /** The device id sent with a coupon redemption (RedeemCoupon). */
    public static String deviceId(Context context) {
        // Reads the ANDROID_ID value from secure settings on each call.
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** Buildings are asked for by zip code (Salida.setZipCodeConfiguration). */
    public static Boolean zipCodeMode(Context context) {
        // Reads zip_code_mode from the SDK preferences, false when it was never stored; the boxed
        // result is never null.
        return preferences(context).getBoolean("zip_code_mode", false);
    }

    /** A location recent enough to place the user is at hand, so a building result is acted on now. */
    public static boolean hasRecentLocation(Context context) {
        // True whenever LocationTracker.loadLastLocation returns anything other than null.
        return com.pelretia.salida.LocationTracker.getInstance(context).loadLastLocation() != null;
    }

    /** The location providers. */
    public static android.location.LocationManager locationManager(Context context) {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static com.pelretia.salida.ProvidersAccuracy providersAccuracy(android.location.LocationManager locationManager) {
        return com.pelretia.salida.ProvidersAccuracy.of(locationManager);
    }

    /**
     * How often to ask for a location: by the location state (around, near, tracking) when it has
     * an interval in the configuration, else by the user's activity (DetectedActivity type).
     */
    public static int locationInterval(Context context, int activityType, String locationState) {
        // Read from the current remote configuration on each call, so a configuration change takes
        // effect on the next request.
        com.pelretia.salida.RemoteConfig.LocationConfig.ProximityConfig proximity =
                com.pelretia.salida.SdkConfigManager.getInstance(context).getConfig().location.proximity;
        Integer interval = null;
        // The state is matched first: AROUND and NEAR exactly, any state starting with TRACKING
        // (TRACKING_FOREGROUND too) to the tracking interval, and any other non-null state to the
        // other-state interval. A null state goes straight to the activity.
        if ("AROUND".equals(locationState)) {
            interval = proximity.stateAroundUpdateInterval;
        } else if ("NEAR".equals(locationState)) {
            interval = proximity.stateNearUpdateInterval;
        } else if (locationState != null && locationState.startsWith("TRACKING")) {
            interval = proximity.stateTrackingUpdateInterval;
        } else if (locationState != null) {
            interval = proximity.stateOtherUpdateInterval;
        }
        // A state whose interval is missing from the configuration falls back to the activity
        // type; e.g. state NEAR with no near interval and activity 1 uses the bicycle interval.
        if (interval == null) {
            switch (activityType) {
                case 0: // IN_VEHICLE
                    interval = proximity.vehicleUpdateInterval;
                    break;
                case 1: // ON_BICYCLE
                    interval = proximity.bicycleUpdateInterval;
                    break;
                case 3: // STILL
                    interval = proximity.stillUpdateInterval;
                    break;
                // All other activity types use the walking interval.
                default:
                    interval = proximity.walkingUpdateInterval;
            }
        }
        // If that configuration value is null too, five minutes (300000 ms) is used.
        return interval != null ? interval : 5 * 60 * 1000;
    }

    /** The state object of that type, entered at the given time (now when null). */
    public static com.pelretia.salida.LocationStateBase newState(com.pelretia.salida.GeofenceState type,
                                                          com.pelretia.salida.LocationStateMachine machine, Date entered) {
        com.pelretia.salida.LocationStateBase state;
        // Any type not listed becomes an OutsideState; a null type throws NullPointerException at
        // the switch.
        switch (type) {
            case AROUND:
                state = new com.pelretia.salida.AroundStrategy(machine);
                break;
            case NEAR:
                state = new com.pelretia.salida.NearLocationState(machine);
                break;
            case BREAK:
                state = new com.pelretia.salida.BreakState(machine);
                break;
            case TRACKING:
                state = new com.pelretia.salida.TrackingState(machine);
                break;
            case TRACKING_FOREGROUND:
                state = new com.pelretia.salida.ForegroundStrategy(machine);
                break;
            default:
                state = new com.pelretia.salida.OutsideState(machine);
        }
        // A null entered stamps the moment of this call.
        state.entryTime = entered != null ? entered : new Date();
        return state;
    }

    /**
     * Copies the video behind a content Uri into a file: the path itself, or a file named after
     * the Uri's last segment when the path is a folder (VideoCompressThread).
     */
    public static File copyVideo(android.net.Uri video, String path) throws IOException {
        // When path is an existing directory, the file takes the Uri's last segment as its name;
        // otherwise path itself is the target, created or overwritten.
        File target = new File(path);
        if (target.isDirectory()) {
            target = new File(target, video.getLastPathSegment());
        }
        // The content is read through the context held by DataManager.instance. openInputStream
        // can return null, which is turned into the IOException below.
        try (InputStream in = com.zenrezo.core.data.DataManager.instance.getContext().getContentResolver().openInputStream(video);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("cannot read " + video);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
