/*
 * A DBFlow row for one reported location, waiting for upload.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * A location an external provider reported, kept until it is uploaded.
 */
public class ExternalLocationEntity extends BaseModel {
    public long id;
    public String verb;
    public Date datetime;
    /**
     * Coordinates are kept as strings, and the mapper passes them to the server unchanged.
     */
    public String latitude;
    public String longitude;
    public float radius;
}
