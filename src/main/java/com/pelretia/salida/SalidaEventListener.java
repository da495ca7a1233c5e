/*
 * Callback for the SDK lifecycle: the ready instance, the end after release, or a failure.
 */
package com.pelretia.salida;

/**
 * Told of the SDK's life: ready to use, released, or failed.
 */
public interface SalidaEventListener {
    void onInstanceCreated(Salida instance);

    void onFinished();

    void onError(Throwable error);
}
