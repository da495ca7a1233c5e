/*
 * Declares five log levels, from verbose to error, which SalidaHelpers.log maps to Android log
 * priorities.
 */
package com.pelretia.salida;

/**
 * The inside log's entries are written at these levels.
 */
public class InsideLog {
    public static class Entry {
        public enum Level {
            V, D, I, W, E
        }
    }
}
