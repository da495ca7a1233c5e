/*
 * Pairs a LocationFlags request with its success flag; they start as null and false.
 */
package com.pelretia.salida;

public class PendingRequest {
    public LocationFlags request;
    public boolean success;
    public PendingRequest() {

    }
}
