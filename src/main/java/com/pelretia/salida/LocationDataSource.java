/*
 * Empty marker interface for location data sources; callers cast to concrete types.
 */
package com.pelretia.salida;

public interface LocationDataSource {
}
