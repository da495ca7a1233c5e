package com.pelretia.salida;

/**
 * Subscriber of an operation that emits nothing worth reading.
 */
public class VoidSubscriber extends BaseSubscriber<Object> {
}
