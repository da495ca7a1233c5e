/*
 * DBFlow model for one saved location result: entry id, record time, source session, status code
 * and message.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public final class SavedLocationEntity extends BaseModel {

  public long entryId;

  public Date recordedAt;

  public TrackingSession locationSource;
  public int statusCode;
  public String message;


}
