/*
 * Holds only a nested type that ties result handling to the InsideLogSaver passed to it at
 * construction.
 */
package com.pelretia.salida;

/**
 * The inside log's parts.
 */
public class LocationLogManager {
    /** The inside log being written, whose context the result handling uses. */
    public static class LocationResultHandler {
        public final InsideLogSaver owner;

        public LocationResultHandler(InsideLogSaver owner) {
            this.owner = owner;
        }
    }
}
