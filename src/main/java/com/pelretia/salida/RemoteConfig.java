/*
 * Parses an optional Gson JsonObject of remote settings into nullable public fields grouped in
 * nested section objects, and renders them as an indented text dump. The constructor reads three
 * top-level values, then builds the external location, synchronization, tracking session and
 * location sections from the same root object. Location builds activity, indoor, proximity, state
 * machine and in/out sections, and the state machine builds four more. Each section constructor
 * has its own try block, so a malformed value stops only the remaining reads in that block, not
 * the sections built after it. A missing key yields null, except max_cache_time_per_zip_code.
 */
package com.pelretia.salida;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import com.google.gson.JsonObject;

/**
 * Fields are public and mutable, and null means the key was absent or was not reached before a
 * parse error, so callers must check for null before unboxing any of them.
 */
public class RemoteConfig {

    /**
     * Set in the constructor to a newline and a tab. toString uses them to end lines and to
     * indent, so reassigning either changes the layout of the dump.
     */
    @NonNull
    public String newLine;

    /**
     * Repeated once per nesting level in toString, from one tab for a top-level entry up to four
     * for the state machine sub-sections.
     */
    @NonNull
    public String tabSeparator;
    /**
     * Being boxed, these hold null for an absent key, which stays distinct from false or 0.
     */
    public Boolean insideLogs = null;
    public Boolean couponRedeemInsideBuilding = null;
    /**
     * This field is set to 86400000 when its key is missing, so after its own line runs it is
     * never null. It stays null only if an earlier read throws, for example inside_logs given as
     * JSON null.
     */
    public Integer maxCacheTimePerZipCode = null;
    /**
     * The section objects stay null until the constructor's try block reaches them.
     */
    public ExternalLocationConfig externalLocation = null;
    public SynchronizationConfig synchronization = null;
    public TrackingSessionConfig trackingSession = null;
    public LocationConfig location = null;

    /**
     * Within the try block, reads run in the order written. A failure stops at the key that
     * failed: values read before it are kept, and everything after it stays null.
     */
    public RemoteConfig(@Nullable JsonObject jsonObject) {
        this.tabSeparator = "\t";
        this.newLine = "\n";
        // A null argument becomes an empty object. Every section and nested section is then still
        // created with all fields null, and maxCacheTimePerZipCode takes its default.
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        // The top-level values are read before the sub-configs. A parse error in one of them
        // therefore also leaves externalLocation, synchronization, trackingSession and location
        // null. A parse error inside a section is caught by that section's own constructor and
        // does not reach this catch.
        try {
            // has() is true for a key whose value is JSON null, so such a key is handed to the
            // getter, which throws UnsupportedOperationException; a non-numeric string for a number
            // throws NumberFormatException.
            this.insideLogs = jsonObject.has("inside_logs") ? Boolean.valueOf(jsonObject.get("inside_logs").getAsBoolean()) : null;
            this.couponRedeemInsideBuilding = jsonObject.has("coupon_redeem_inside_building") ? Boolean.valueOf(jsonObject.get("coupon_redeem_inside_building").getAsBoolean()) : null;
            // Example: {"max_cache_time_per_zip_code": 600} gives 600, {} gives 86400000, and a
            // string such as "ten" throws NumberFormatException. The catch below logs that error,
            // and all four sections stay null.
            this.maxCacheTimePerZipCode = jsonObject.has("max_cache_time_per_zip_code") ? Integer.valueOf(jsonObject.get("max_cache_time_per_zip_code").getAsInt()) : 86400000;
            // Each section constructor gets the root object and looks up its own key in it, so the
            // key order in the JSON does not matter.
            this.externalLocation = new ExternalLocationConfig(jsonObject);
            this.synchronization = new SynchronizationConfig(jsonObject);
            this.trackingSession = new TrackingSessionConfig(jsonObject);
            this.location = new LocationConfig(jsonObject);
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // Whatever was assigned before the failure is kept, and for these three exception
            // types nothing propagates out of the constructor.
            Log.e("SLD-ConfigRmt", "Error parsing REMOTE config: ", e);
        }
    }

    /**
     * Produces a tree-shaped dump in which each label is followed by its value and newLine, and a
     * null value prints as the text null. With the default separators, an absent inside_logs
     * yields the line "\tInsideLogsEnabled: null".
     */
    @Override
    @NonNull
    public String toString() {
        // Reads through location and its five sub-objects, the four state machine sub-objects,
        // externalLocation, synchronization and trackingSession. It throws NullPointerException if
        // a top-level read failed and left those sections null. With null or empty input every
        // section exists and each printed value is null.
        return "RemoteConfig: [" + this.newLine + this.tabSeparator + "InsideLogsEnabled: " + this.insideLogs + this.newLine + this.tabSeparator + "Location: " + this.newLine + this.tabSeparator + this.tabSeparator + "Activity: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinConfidence: " + this.location.activity.minConfidence + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinSameActivities: " + this.location.activity.minSameActivities + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinUpdateInterval: " + this.location.activity.minUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "UpdateInterval: " + this.location.activity.updateInterval + this.newLine + this.tabSeparator + this.tabSeparator + "Indoor: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "LastSamplesWindow: " + this.location.indoor.lastSamplesWindow + this.newLine + this.tabSeparator + this.tabSeparator + "InOutLocum: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "Active: " + this.location.inoutLocum.active + this.newLine + this.tabSeparator + this.tabSeparator + "Proximity: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinProcessInterval: " + this.location.proximity.minProcessInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "StillUpdateInterval: " + this.location.proximity.stillUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "VehicleUpdateInterval: " + this.location.proximity.vehicleUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "BicycleUpdateInterval: " + this.location.proximity.bicycleUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "WalkingUpdateInterval: " + this.location.proximity.walkingUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "StateAroundUpdateInterval: " + this.location.proximity.stateAroundUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "StateNearUpdateInterval: " + this.location.proximity.stateNearUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "StateOtherUpdateInterval: " + this.location.proximity.stateOtherUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "StateTrackingInterval: " + this.location.proximity.stateTrackingUpdateInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "NearRadius: " + this.location.proximity.nearRadius + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "RadiusMultiplyerBigBuilding: " + this.location.proximity.radiusMultiplierBigBuilding + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "RadiusMultiplyerNormalBuilding: " + this.location.proximity.radiusMultiplierNormalBuilding + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "RadiusMultiplyerSmallBuilding: " + this.location.proximity.radiusMultiplierSmallBuilding + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MaxRadiusNormalBuilding: " + this.location.proximity.maxRadiusNormalBuilding + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MaxRadiusSmallBuilding: " + this.location.proximity.maxRadiusSmallBuilding + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinIntersectionPercent: " + this.location.proximity.minIntersectionPercent + this.newLine + this.tabSeparator + this.tabSeparator + "StateMachine: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanMaxTime: " + this.location.stateMachine.scanMaxTime + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanMaxAge: " + this.location.stateMachine.scanMaxAge + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "Around: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanInterval: " + this.location.stateMachine.around.scanInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinTimeToGetOut: " + this.location.stateMachine.around.minTimeToGetOut + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "Near: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanInterval: " + this.location.stateMachine.near.scanInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinTimeToGetIn: " + this.location.stateMachine.near.minTimeToGetIn + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinTimeToGetOut: " + this.location.stateMachine.near.minTimeToGetOut + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "Tracking: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanInterval: " + this.location.stateMachine.tracking.scanInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "minTimeToGetAround: " + this.location.stateMachine.tracking.minTimeToGetAround + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinTimeToGetOut: " + this.location.stateMachine.tracking.minTimeToGetOut + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + "TrackingFg: " + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "ScanInterval: " + this.location.stateMachine.trackingForeground.scanInterval + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "minTimeToGetAround: " + this.location.stateMachine.trackingForeground.minTimeToGetAround + this.newLine + this.tabSeparator + this.tabSeparator + this.tabSeparator + this.tabSeparator + "MinTimeToGetOut: " + this.location.stateMachine.trackingForeground.minTimeToGetOut + this.newLine + this.tabSeparator + "ExternalLocation: " + this.newLine + this.tabSeparator + this.tabSeparator + "Active: " + this.externalLocation.active + this.newLine + this.tabSeparator + this.tabSeparator + "SaveMinInterval: " + this.externalLocation.saveMinInterval + this.newLine + this.tabSeparator + this.tabSeparator + "UploadMinInterval: " + this.externalLocation.uploadMinInterval + this.newLine + this.tabSeparator + "Synchronization: " + this.newLine + this.tabSeparator + this.tabSeparator + "CronInterval: " + this.synchronization.cronInterval + this.newLine + this.tabSeparator + this.tabSeparator + "DownloadBuildingsInterval: " + this.synchronization.downloadBuildingsInterval + this.newLine + this.tabSeparator + this.tabSeparator + "DownloadInOutModelInterval: " + this.synchronization.downloadInOutModelInterval + this.newLine + this.tabSeparator + this.tabSeparator + "DownloadProtocolinfoInterval: " + this.synchronization.downloadProtocolInfoInterval + this.newLine + this.tabSeparator + this.tabSeparator + "NightStartHour: " + this.synchronization.nightStartHour + this.newLine + this.tabSeparator + this.tabSeparator + "NightEndHour: " + this.synchronization.nightEndHour + this.newLine + this.tabSeparator + "TrackingSession: " + this.newLine + this.tabSeparator + this.tabSeparator + "JoinLimitTime: " + this.trackingSession.joinLimitTime + this.newLine + this.tabSeparator + this.tabSeparator + "SendStartMinTime: " + this.trackingSession.sendStartMinTime + this.newLine + this.tabSeparator + this.tabSeparator + "SendEndMinTime: " + this.trackingSession.sendEndMinTime + this.newLine + "]";
    }

    /**
     * Holds the three values of the "tracking_session" object, each null unless that object
     * supplies a readable value.
     */
    public static class TrackingSessionConfig {
        public Integer joinLimitTime;
        public Integer sendEndMinTime;
        public Integer sendStartMinTime;

        public TrackingSessionConfig(@NonNull JsonObject jsonObject) {
            Integer num = null;
            this.joinLimitTime = null;
            this.sendStartMinTime = null;
            this.sendEndMinTime = null;
            // When "tracking_session" is missing, the try block is skipped. Nothing is logged, and
            // all three fields keep the null set just above.
            if (jsonObject.has("tracking_session")) {
                try {
                    // If "tracking_session" holds a number or another non-object, getAsJsonObject
                    // throws IllegalStateException, which is logged, and all three fields stay
                    // null.
                    JsonObject asJsonObject = jsonObject.get("tracking_session").getAsJsonObject();
                    this.joinLimitTime = asJsonObject.has("join_limit_time") ? Integer.valueOf(asJsonObject.get("join_limit_time").getAsInt()) : null;
                    this.sendStartMinTime = asJsonObject.has("send_start_min_time") ? Integer.valueOf(asJsonObject.get("send_start_min_time").getAsInt()) : null;
                    // num is null, so a missing send_end_min_time leaves the field null, just as
                    // for the other two keys.
                    this.sendEndMinTime = asJsonObject.has("send_end_min_time") ? Integer.valueOf(asJsonObject.get("send_end_min_time").getAsInt()) : num;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Log.e("SLD-ConfigRmt", "Error parsing TRACKING_SESSION config: ", e);
                }
            }
        }
    }

    /**
     * Holds six Integer values from the "synchronization" object, each reset to null before the
     * object is read.
     */
    public static class SynchronizationConfig {
        public Integer cronInterval;
        public Integer downloadBuildingsInterval;
        public Integer downloadInOutModelInterval;
        public Integer downloadProtocolInfoInterval;
        public Integer nightEndHour;
        public Integer nightStartHour;

        public SynchronizationConfig(@NonNull JsonObject jsonObject) {
            Integer num = null;
            this.cronInterval = null;
            this.downloadBuildingsInterval = null;
            this.downloadInOutModelInterval = null;
            this.downloadProtocolInfoInterval = null;
            this.nightStartHour = null;
            this.nightEndHour = null;
            // A "synchronization" key holding JSON null passes has(), so getAsJsonObject throws
            // IllegalStateException. That error is logged, and all six fields stay null.
            if (jsonObject.has("synchronization")) {
                try {
                    JsonObject asJsonObject = jsonObject.get("synchronization").getAsJsonObject();
                    // Example of a partial result: {"cron_interval": 60,
                    // "download_buildings_interval": "x"} sets cronInterval to 60. The
                    // NumberFormatException for "x" is logged, and the other five fields stay
                    // null.
                    this.cronInterval = asJsonObject.has("cron_interval") ? Integer.valueOf(asJsonObject.get("cron_interval").getAsInt()) : null;
                    this.downloadBuildingsInterval = asJsonObject.has("download_buildings_interval") ? Integer.valueOf(asJsonObject.get("download_buildings_interval").getAsInt()) : null;
                    this.downloadInOutModelInterval = asJsonObject.has("download_inout_model_interval") ? Integer.valueOf(asJsonObject.get("download_inout_model_interval").getAsInt()) : null;
                    this.downloadProtocolInfoInterval = asJsonObject.has("download_protocol_info_interval") ? Integer.valueOf(asJsonObject.get("download_protocol_info_interval").getAsInt()) : null;
                    // No range check is applied, so hour values such as 25 or -1 are stored as
                    // given.
                    this.nightStartHour = asJsonObject.has("night_start_hour") ? Integer.valueOf(asJsonObject.get("night_start_hour").getAsInt()) : null;
                    this.nightEndHour = asJsonObject.has("night_end_hour") ? Integer.valueOf(asJsonObject.get("night_end_hour").getAsInt()) : num;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Log.e("SLD-ConfigRmt", "Error parsing SYNCHRONIZATION config: ", e);
                }
            }
        }
    }

    /**
     * Fields start null through their initializers. The constructor overwrites them only when
     * "external_location" is present.
     */
    public static class ExternalLocationConfig {
        public Boolean active = null;
        public Integer saveMinInterval = null;
        public Integer uploadMinInterval = null;

        public ExternalLocationConfig(@NonNull JsonObject jsonObject) {
            if (jsonObject.has("external_location")) {
                try {
                    JsonObject asJsonObject = jsonObject.get("external_location").getAsJsonObject();
                    // Gson parses a non-boolean primitive with Boolean.parseBoolean. A string
                    // other than a case-insensitive "true", or a number, therefore gives false
                    // here rather than an error.
                    this.active = asJsonObject.has("active") ? Boolean.valueOf(asJsonObject.get("active").getAsBoolean()) : null;
                    // These two are read after active, so a failing active value leaves both null.
                    this.saveMinInterval = asJsonObject.has("save_min_interval") ? Integer.valueOf(asJsonObject.get("save_min_interval").getAsInt()) : null;
                    this.uploadMinInterval = asJsonObject.has("upload_min_interval") ? Integer.valueOf(asJsonObject.get("upload_min_interval").getAsInt()) : null;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Log.e("SLD-ConfigRmt", "Error parsing EXTERNAL_LOCATION config: ", e);
                }
            }
        }
    }

    /**
     * All five sub-sections are built whenever this constructor runs, because each catches its own
     * parse errors. They are therefore never null after construction.
     */
    public static class LocationConfig {
        public ActivityConfig activity;
        public IndoorConfig indoor;
        public InoutLocumConfig inoutLocum;
        public ProximityConfig proximity;
        public StateMachineConfig stateMachine;

        /**
         * Holds four values from the "activity" object, which is looked up in whatever object
         * LocationConfig passes in.
         */
        public static class ActivityConfig {
            public Integer minConfidence = null;
            public Integer minSameActivities = null;
            public Integer minUpdateInterval = null;
            public Integer updateInterval = null;

            public ActivityConfig(@NonNull JsonObject jsonObject) {
                if (jsonObject.has("activity")) {
                    try {
                        JsonObject asJsonObject = jsonObject.get("activity").getAsJsonObject();
                        // A bad min_confidence stops the block at once, so the three later fields
                        // stay null even when their own values are valid.
                        this.minConfidence = asJsonObject.has("min_confidence") ? Integer.valueOf(asJsonObject.get("min_confidence").getAsInt()) : null;
                        this.minSameActivities = asJsonObject.has("min_same_activities") ? Integer.valueOf(asJsonObject.get("min_same_activities").getAsInt()) : null;
                        this.minUpdateInterval = asJsonObject.has("min_update_interval") ? Integer.valueOf(asJsonObject.get("min_update_interval").getAsInt()) : null;
                        this.updateInterval = asJsonObject.has("update_interval") ? Integer.valueOf(asJsonObject.get("update_interval").getAsInt()) : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Log.e("SLD-ConfigRmt", "Error parsing LOCATION > ACTIVITY config: ", e);
                    }
                }
            }
        }

        /**
         * Holds one value, which stays null when "indoor", or its last_samples_window, is absent
         * or cannot be read.
         */
        public static class IndoorConfig {
            public Integer lastSamplesWindow = null;

            public IndoorConfig(@NonNull JsonObject jsonObject) {
                if (jsonObject.has("indoor")) {
                    try {
                        JsonObject asJsonObject = jsonObject.get("indoor").getAsJsonObject();
                        this.lastSamplesWindow = asJsonObject.has("last_samples_window") ? Integer.valueOf(asJsonObject.get("last_samples_window").getAsInt()) : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Log.e("SLD-ConfigRmt", "Error parsing LOCATION > INDOOR config: ", e);
                    }
                }
            }
        }

        /**
         * Holds a single flag from the "inout_locum" object.
         */
        public static class InoutLocumConfig {
            public Boolean active;

            public InoutLocumConfig(@NonNull JsonObject jsonObject) {
                this.active = null;
                if (jsonObject.has("inout_locum")) {
                    try {
                        JsonObject asJsonObject = jsonObject.get("inout_locum").getAsJsonObject();
                        // Only "active" is read from "inout_locum", and any other keys in that
                        // object are ignored.
                        this.active = asJsonObject.has("active") ? Boolean.valueOf(asJsonObject.get("active").getAsBoolean()) : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Log.e("SLD-ConfigRmt", "Error parsing LOCATION > INOUT_LOCUM config: ", e);
                    }
                }
            }
        }

        /**
         * Mixes Integer, Float and Long fields. All of them begin null: some through initializers,
         * the rest at the start of the constructor.
         */
        public static class ProximityConfig {
            public Integer bicycleUpdateInterval;
            public Float radiusMultiplierBigBuilding;
            public Float radiusMultiplierNormalBuilding;
            public Float radiusMultiplierSmallBuilding;
            public Integer stateOtherUpdateInterval;
            public Integer stillUpdateInterval;
            public Integer walkingUpdateInterval;
            public Integer minProcessInterval = null;
            public Integer vehicleUpdateInterval = null;
            public Integer stateAroundUpdateInterval = null;
            public Integer stateNearUpdateInterval = null;
            public Integer stateTrackingUpdateInterval = null;
            public Integer nearRadius = null;
            public Integer maxRadiusNormalBuilding = null;
            public Integer maxRadiusSmallBuilding = null;
            public Integer minIntersectionPercent = null;
            public Long maxLocationCacheTime = null;

            public ProximityConfig(@NonNull JsonObject jsonObject) {
                this.stillUpdateInterval = null;
                this.bicycleUpdateInterval = null;
                this.walkingUpdateInterval = null;
                this.stateOtherUpdateInterval = null;
                this.radiusMultiplierBigBuilding = null;
                this.radiusMultiplierNormalBuilding = null;
                this.radiusMultiplierSmallBuilding = null;
                if (jsonObject.has("proximity")) {
                    try {
                        JsonObject asJsonObject = jsonObject.get("proximity").getAsJsonObject();
                        // Keys are read from min_process_interval through max_location_cache_time
                        // in an order that differs from the field declarations, and a mid-block
                        // failure follows this read order. For example, a bad near_radius keeps
                        // the nine values read before it and leaves near_radius and the seven
                        // after it null.
                        this.minProcessInterval = asJsonObject.has("min_process_interval") ? Integer.valueOf(asJsonObject.get("min_process_interval").getAsInt()) : null;
                        this.stillUpdateInterval = asJsonObject.has("still_update_interval") ? Integer.valueOf(asJsonObject.get("still_update_interval").getAsInt()) : null;
                        this.vehicleUpdateInterval = asJsonObject.has("vehicle_update_interval") ? Integer.valueOf(asJsonObject.get("vehicle_update_interval").getAsInt()) : null;
                        this.bicycleUpdateInterval = asJsonObject.has("bicycle_update_interval") ? Integer.valueOf(asJsonObject.get("bicycle_update_interval").getAsInt()) : null;
                        this.walkingUpdateInterval = asJsonObject.has("walking_update_interval") ? Integer.valueOf(asJsonObject.get("walking_update_interval").getAsInt()) : null;
                        this.stateAroundUpdateInterval = asJsonObject.has("state_around_update_interval") ? Integer.valueOf(asJsonObject.get("state_around_update_interval").getAsInt()) : null;
                        this.stateNearUpdateInterval = asJsonObject.has("state_near_update_interval") ? Integer.valueOf(asJsonObject.get("state_near_update_interval").getAsInt()) : null;
                        this.stateOtherUpdateInterval = asJsonObject.has("state_other_update_interval") ? Integer.valueOf(asJsonObject.get("state_other_update_interval").getAsInt()) : null;
                        this.stateTrackingUpdateInterval = asJsonObject.has("state_tracking_update_interval") ? Integer.valueOf(asJsonObject.get("state_tracking_update_interval").getAsInt()) : null;
                        this.nearRadius = asJsonObject.has("near_radius") ? Integer.valueOf(asJsonObject.get("near_radius").getAsInt()) : null;
                        // The three multipliers use getAsFloat, so a fractional value such as 1.5
                        // keeps its fraction.
                        this.radiusMultiplierBigBuilding = asJsonObject.has("radius_multiplyer_big_building") ? Float.valueOf(asJsonObject.get("radius_multiplyer_big_building").getAsFloat()) : null;
                        this.radiusMultiplierNormalBuilding = asJsonObject.has("radius_multiplyer_normal_building") ? Float.valueOf(asJsonObject.get("radius_multiplyer_normal_building").getAsFloat()) : null;
                        this.radiusMultiplierSmallBuilding = asJsonObject.has("radius_multiplyer_small_building") ? Float.valueOf(asJsonObject.get("radius_multiplyer_small_building").getAsFloat()) : null;
                        this.maxRadiusNormalBuilding = asJsonObject.has("max_radius_normal_building") ? Integer.valueOf(asJsonObject.get("max_radius_normal_building").getAsInt()) : null;
                        this.maxRadiusSmallBuilding = asJsonObject.has("max_radius_small_building") ? Integer.valueOf(asJsonObject.get("max_radius_small_building").getAsInt()) : null;
                        this.minIntersectionPercent = asJsonObject.has("min_intersection_percent") ? Integer.valueOf(asJsonObject.get("min_intersection_percent").getAsInt()) : null;
                        // The only value in the file read as a Long, so numbers beyond the int
                        // range are accepted for this key.
                        this.maxLocationCacheTime = asJsonObject.has("max_location_cache_time") ? Long.valueOf(asJsonObject.get("max_location_cache_time").getAsLong()) : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Log.e("SLD-ConfigRmt", "Error parsing LOCATION > PROXIMITY config: ", e);
                    }
                }
            }
        }

        /**
         * Reads two scan values from "state_machine" and always builds its four sub-sections.
         * These are non-null even when "state_machine" is absent or malformed.
         */
        public static class StateMachineConfig {
            public AroundConfig around;
            public NearConfig near;
            public Integer scanMaxAge;
            public Integer scanMaxTime;
            public TrackingConfig tracking;
            public TrackingForegroundConfig trackingForeground;

            /**
             * Holds two values from "around", in whichever object the parent passes in.
             */
            public static class AroundConfig {
                public Integer minTimeToGetOut;
                public Integer scanInterval;

                public AroundConfig(@NonNull JsonObject jsonObject) {
                    Integer num = null;
                    this.scanInterval = null;
                    this.minTimeToGetOut = null;
                    // Without an "around" key, both fields keep the null set above and nothing is
                    // logged.
                    if (jsonObject.has("around")) {
                        try {
                            JsonObject asJsonObject = jsonObject.get("around").getAsJsonObject();
                            this.scanInterval = asJsonObject.has("scan_interval") ? Integer.valueOf(asJsonObject.get("scan_interval").getAsInt()) : null;
                            this.minTimeToGetOut = asJsonObject.has("min_time_to_get_out") ? Integer.valueOf(asJsonObject.get("min_time_to_get_out").getAsInt()) : num;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Log.e("SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > AROUND config: ", e);
                        }
                    }
                }
            }

            public static class NearConfig {
                public Integer minTimeToGetIn;
                public Integer minTimeToGetOut;
                public Integer scanInterval;

                /**
                 * Reads scan_interval, then min_time_to_get_in, then min_time_to_get_out. A bad
                 * min_time_to_get_in therefore leaves minTimeToGetOut null even if its value is
                 * valid.
                 */
                public NearConfig(@NonNull JsonObject jsonObject) {
                    Integer num = null;
                    this.scanInterval = null;
                    this.minTimeToGetIn = null;
                    this.minTimeToGetOut = null;
                    if (jsonObject.has("near")) {
                        try {
                            JsonObject asJsonObject = jsonObject.get("near").getAsJsonObject();
                            this.scanInterval = asJsonObject.has("scan_interval") ? Integer.valueOf(asJsonObject.get("scan_interval").getAsInt()) : null;
                            this.minTimeToGetIn = asJsonObject.has("min_time_to_get_in") ? Integer.valueOf(asJsonObject.get("min_time_to_get_in").getAsInt()) : null;
                            this.minTimeToGetOut = asJsonObject.has("min_time_to_get_out") ? Integer.valueOf(asJsonObject.get("min_time_to_get_out").getAsInt()) : num;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Log.e("SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > NEAR config: ", e);
                        }
                    }
                }
            }

            /**
             * Uses the same three keys as TrackingForegroundConfig but looks them up under
             * "tracking". The two are separate objects, so a value under one key is never used for
             * the other.
             */
            public static class TrackingConfig {
                public Integer minTimeToGetAround;
                public Integer minTimeToGetOut;
                public Integer scanInterval;

                public TrackingConfig(@NonNull JsonObject jsonObject) {
                    Integer num = null;
                    this.scanInterval = null;
                    this.minTimeToGetAround = null;
                    this.minTimeToGetOut = null;
                    if (jsonObject.has("tracking")) {
                        try {
                            JsonObject asJsonObject = jsonObject.get("tracking").getAsJsonObject();
                            this.scanInterval = asJsonObject.has("scan_interval") ? Integer.valueOf(asJsonObject.get("scan_interval").getAsInt()) : null;
                            this.minTimeToGetAround = asJsonObject.has("min_time_to_get_around") ? Integer.valueOf(asJsonObject.get("min_time_to_get_around").getAsInt()) : null;
                            this.minTimeToGetOut = asJsonObject.has("min_time_to_get_out") ? Integer.valueOf(asJsonObject.get("min_time_to_get_out").getAsInt()) : num;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Log.e("SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > TRACKING config: ", e);
                        }
                    }
                }
            }

            public static class TrackingForegroundConfig {
                public Integer minTimeToGetAround;
                public Integer minTimeToGetOut;
                public Integer scanInterval;

                /**
                 * Reads "tracking_foreground". Its log message names that section, so its failures
                 * can be told apart from those of the plain tracking section.
                 */
                public TrackingForegroundConfig(@NonNull JsonObject jsonObject) {
                    Integer num = null;
                    this.scanInterval = null;
                    this.minTimeToGetAround = null;
                    this.minTimeToGetOut = null;
                    if (jsonObject.has("tracking_foreground")) {
                        try {
                            JsonObject asJsonObject = jsonObject.get("tracking_foreground").getAsJsonObject();
                            this.scanInterval = asJsonObject.has("scan_interval") ? Integer.valueOf(asJsonObject.get("scan_interval").getAsInt()) : null;
                            this.minTimeToGetAround = asJsonObject.has("min_time_to_get_around") ? Integer.valueOf(asJsonObject.get("min_time_to_get_around").getAsInt()) : null;
                            this.minTimeToGetOut = asJsonObject.has("min_time_to_get_out") ? Integer.valueOf(asJsonObject.get("min_time_to_get_out").getAsInt()) : num;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Log.e("SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > TRACKING_FOREGROUND config: ", e);
                        }
                    }
                }
            }

            public StateMachineConfig(@NonNull JsonObject jsonObject) {
                Integer num = null;
                this.scanMaxTime = null;
                this.scanMaxAge = null;
                if (jsonObject.has("state_machine")) {
                    try {
                        // The sub-sections below are read from the "state_machine" object once it is found
                        jsonObject = jsonObject.get("state_machine").getAsJsonObject();
                        // If scan_max_time is malformed, jsonObject already points at the
                        // "state_machine" object. The sub-sections are still read from it, while
                        // scanMaxTime and scanMaxAge stay null.
                        this.scanMaxTime = jsonObject.has("scan_max_time") ? Integer.valueOf(jsonObject.get("scan_max_time").getAsInt()) : null;
                        this.scanMaxAge = jsonObject.has("scan_max_age") ? Integer.valueOf(jsonObject.get("scan_max_age").getAsInt()) : num;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Log.e("SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE config: ", e);
                    }
                }
                // Which object the sub-sections see depends on how far the try block got. If there
                // is no "state_machine" key, or it is not an object, jsonObject is still the
                // object passed in. Example: {"state_machine": 3, "near": {"scan_interval": 5}}
                // gives near.scanInterval 5.
                this.around = new AroundConfig(jsonObject);
                this.near = new NearConfig(jsonObject);
                this.tracking = new TrackingConfig(jsonObject);
                this.trackingForeground = new TrackingForegroundConfig(jsonObject);
            }
        }

        /**
         * Called with the root object, so when "location" is missing a root-level "activity" or
         * "proximity" key fills the matching sub-section.
         */
        public LocationConfig(@NonNull JsonObject jsonObject) {
            // Without a usable "location" object the sub-sections are read from the given object
            JsonObject jsonObject2 = jsonObject;
            if (jsonObject.has("location")) {
                try {
                    // If "location" is not an object, the exception leaves jsonObject2 as the
                    // root. Example: {"location": 5, "indoor": {"last_samples_window": 10}} still
                    // gives lastSamplesWindow 10.
                    jsonObject2 = jsonObject.get("location").getAsJsonObject();
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Log.e("SLD-ConfigRmt", "Error parsing LOCATION config: ", e);
                }
            }
            // Each sub-section looks for its own key in jsonObject2 and handles its own errors, so
            // a failure in one does not affect the others.
            this.activity = new ActivityConfig(jsonObject2);
            this.indoor = new IndoorConfig(jsonObject2);
            this.proximity = new ProximityConfig(jsonObject2);
            this.stateMachine = new StateMachineConfig(jsonObject2);
            this.inoutLocum = new InoutLocumConfig(jsonObject2);
        }
    }
}
