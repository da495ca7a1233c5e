/*
 * Gson model for one tracking sample: a timestamp and the list of wifi access points seen in it,
 * each one a TrackingValueWifiNet.
 */
package com.pelretia.salida;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackingSampleWifiNet {


    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    /**
     * Starts as an empty list, so a sample with no values serializes as an empty "values" array
     * instead of omitting it.
     */
    @SerializedName("values")
    @Expose
    public List<TrackingValueWifiNet> trackingValueWifiNets = new ArrayList<TrackingValueWifiNet>();


    public List<TrackingValueWifiNet> getTrackingValueWifiNets() {
        return trackingValueWifiNets;
    }


    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public void setTrackingValueWifiNets(List<TrackingValueWifiNet> trackingValueWifiNets) {
        this.trackingValueWifiNets = trackingValueWifiNets;
    }


}
