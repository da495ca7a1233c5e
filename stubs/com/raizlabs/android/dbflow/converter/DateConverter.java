package com.raizlabs.android.dbflow.converter;

import java.util.Date;

/** Stand-in for DBFlow 4.x (not served): stores a Date as its milliseconds since the epoch. */
public class DateConverter extends TypeConverter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model == null ? null : model.getTime();
    }

    @Override
    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
