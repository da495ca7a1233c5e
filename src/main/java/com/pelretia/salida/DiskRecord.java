/*
 * A DBFlow model holding a timestamp and a cache file path; Gson maps the path to the JSON key
 * "cp", and Serializable lets the record pass through Java serialization as well.
 */
package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class DiskRecord extends BaseModel implements Serializable
{
    public long timestamp;
    @SerializedName("cp")
    public String cachePath;

    public DiskRecord()
    {

    }

    public String getCachePath()
    {
        return cachePath;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(final long t)
    {
        timestamp = t;
    }

    public void setCachePath(final String p)
    {
        cachePath = p;
    }

    @Override
    public String toString()
    {
        // Concatenating DiskRecord.class prints "class " plus the qualified class name, and the
        // cache path is left out.
        return "DISK [" + DiskRecord.class + ", " + getTimestamp() + "] ";
    }
}
