/*
 * Holds two public boolean flags, enabled and ready, without behaviour.
 */
package com.pelretia.salida;

public class LocationFlags {
    public boolean enabledFlag, readyFlag;
}
