package com.pelretia.salida;

/**
 * Queued by notifyOut to pass one exit event to one listener. The building may be null.
 */
public class OutReceivedRunnable implements Runnable {

    public final InOutListener listener;
    public final Building building;

    public OutReceivedRunnable(InOutListener listener, Building building) {
        this.listener = listener;
        this.building = building;
    }

    @Override
    public void run() {
        // A null listener is skipped.
        if (listener != null)
            listener.outReceived(building);
    }
}
