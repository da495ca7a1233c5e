/*
 * DBFlow model of one visit event: the start or end of a tracking session in a building, with its
 * time.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

import unnamed.AppUtils;

public final class TrackingVisit extends BaseModel {

    /**
     * Tells whether the row marks the start or the end of the visit.
     */
    public enum VisitType {
        START, END
    }

    public long visitId;

    public long sessionId;

    public String sessionName;

    public long buildingId;



    /**
     * Null until set; toString prints it as null.
     */
    public VisitType type;

    public Date timestamp;


    @Override
    public String toString() {
        // Prints e.g. "TrackingVisit [5][START][Session: 2, morning][Building: 9] <timestamp>". A
        // null type prints as null; a null timestamp prints as null.
        StringBuilder builder = AppUtils.newBuilder("TrackingVisit [")
                .append(visitId)
                .append("][")
                .append(type)
                .append("][Session: ")
                .append(sessionId)
                .append(", ")
                .append(sessionName)
                .append("][Building: ")
                .append(buildingId)
                .append("] <")
                .append(timestamp)
                .append(">");
        return builder.toString();
    }
}
