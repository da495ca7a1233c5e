package com.pelretia.salida;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A subclass keeps the generic type at runtime, so Gson serializes List<TrackingSampleWifiNet>
 * despite erasure.
 */
public class TrackingSampleListTypeToken extends TypeToken<List<TrackingSampleWifiNet>> {
}
