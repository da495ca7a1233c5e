/*
 * DBFlow row for one Wi-Fi reading: the owning session, the access point's BSSID, its rssi and the
 * time it was heard.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One access point heard in a Wi-Fi scan during a tracking session.
 */
public class TrackingSampleWifiModel extends BaseModel {
    public long id;
    public TrackingSession session;
    public String bssid;
    public int rssi;
    public Date date;
}
