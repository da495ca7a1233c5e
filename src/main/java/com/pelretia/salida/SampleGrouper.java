/*
 * Converts stored Wi-Fi samples into network sample groups, starting a new group whenever a
 * sample's UTC timestamp, truncated to the second, differs from the previous sample's.
 */
package com.pelretia.salida;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SampleGrouper {
    public List<TrackingSampleWifiNet> groupSamples(List<TrackingSampleWifiModel> savedGps) {
        // A null input gives null rather than an empty list; an empty input gives an empty list.
        if (savedGps == null) {
            return null;
        }

        List<TrackingSampleWifiNet> groups = new ArrayList<>();
        String lastTs = "";

        TrackingSampleWifiNet current = null;
        for (TrackingSampleWifiModel gps : savedGps) {
            long when = gps.date.getTime();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String ts = sdf.format(new Date(when));

            // Only consecutive samples share a group: times 10:00:00.2, 10:00:00.9, 10:00:01.1 and
            // 10:00:00.5 give three groups, because the last one differs from the one before it.
            if (current == null || !lastTs.equals(ts)) {
                current = new TrackingSampleWifiNet();
                current.setTrackingValueWifiNets(new ArrayList<TrackingValueWifiNet>());
                current.setTimestamp(ts);
                groups.add(current);

                lastTs = ts;
            }

            TrackingValueWifiNet scan = new TrackingValueWifiNet();
            // RSSI is stored as an absolute value, so a reading of -67 is sent as 67.
            scan.setRssi(Math.abs(gps.rssi));
            scan.setMac(gps.bssid);
            current.getTrackingValueWifiNets().add(scan);
        }
        return groups;
    }
}
