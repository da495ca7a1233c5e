/*
 * Converts stored external locations into the server's form, one for one and in the same order.
 */
package com.pelretia.salida;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * External locations as the server takes them, their time in UTC as the samples carry it.
 */
public class ExternalLocationMapper {
    public List<ExternalLocationNetEntity> toNetEntities(List<ExternalLocationEntity> models) {
        // A new format is made on each call because SimpleDateFormat holds state. With UTC set,
        // 14:30:00 local time in a UTC+2 zone is written as 12:30:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<ExternalLocationNetEntity> entities = new ArrayList<>(models.size());
        for (ExternalLocationEntity model : models) {
            ExternalLocationNetEntity entity = new ExternalLocationNetEntity();
            entity.verb = model.verb;
            // A missing time is sent as null rather than formatted.
            entity.datetime = model.datetime != null ? format.format(model.datetime) : null;
            entity.latitude = model.latitude;
            entity.longitude = model.longitude;
            entity.radius = model.radius;
            entities.add(entity);
        }
        return entities;
    }
}
