/*
 * Gson model for one access point in a wifi tracking sample, serialized as its MAC and RSSI.
 */
package com.pelretia.salida;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingValueWifiNet {


    @SerializedName("MAC")
    @Expose
    public String mac;
    @SerializedName("RSSI")
    @Expose
    public int rssi;


    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
