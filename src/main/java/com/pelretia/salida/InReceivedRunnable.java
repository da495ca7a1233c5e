package com.pelretia.salida;

/**
 * Queued on the main thread by InOutListenerManager.notifyIn to pass one entry event to one
 * listener.
 */
public class InReceivedRunnable implements Runnable {

    public final InOutListener listener;
    public final Building building;

    public InReceivedRunnable(InOutListener listener, Building building) {
        this.listener = listener;
        this.building = building;
    }

    @Override
    public void run() {
        listener.inReceived(building);
    }
}
