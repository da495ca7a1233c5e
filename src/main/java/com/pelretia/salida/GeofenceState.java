package com.pelretia.salida;

/**
 * Different states in which the sdk can be
 */
public enum GeofenceState {
    /**
     * Declaration order fixes ordinal() and compareTo results; reordering changes both.
     */
    OUTSIDE,
    AROUND,
    NEAR,
    BREAK,
    TRACKING,
    TRACKING_FOREGROUND;
}
