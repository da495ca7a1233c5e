package com.pelretia.salida;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Same element type as TrackingSampleListTypeToken. Used by uploadSamples.
 */
public class TrackingSampleListTypeTokenAlt extends TypeToken<List<TrackingSampleWifiNet>> {
}
