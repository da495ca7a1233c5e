package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide hub that reports building entry and exit both as an app-local broadcast and as
 * callbacks to each registered listener on the main thread.
 */
public class InOutListenerManager {

    private static final String SLD_TAG = "SLD-ListenerMgr";
    /**
     * Created by the first getInstance() call and shared afterwards.
     */
    public static InOutListenerManager instance = null;

    public List<InOutListener> listeners = new ArrayList<>();
    public SalidaEventListener salidaEventListener;

    /**
     * Object to send callbacks on the Main thread.
     */
    public Handler handler;

    /**
     * The broadcast goes out before any listener callback is queued. Listeners are called later on
     * the main thread, not inside this method.
     */
    public void notifyIn(Context context, BuildingModel buildingEntity) {
        Log.i(SLD_TAG, new StringBuilder().append("Number of registered listeners: ").append(listeners.size()).toString());
        Building b = new Building(buildingEntity);
        sendBroadcast(context, 0, b);
        for (InOutListener l : listeners) {
            InReceivedRunnable run = new InReceivedRunnable(l, b);
            // The handler is created on first use and bound to the main looper, so callbacks run
            // on the main thread whichever thread calls notify.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(run);
        }
    }

    public void notifyOut(Context context, BuildingModel buildingEntity) {
        Log.i(SLD_TAG, new StringBuilder().append("Number of registered listeners: ").append(listeners.size()).toString());
        // An exit may carry no building. The broadcast then has no building extra, and listeners
        // receive null.
        Building b = buildingEntity != null ? new Building(buildingEntity) : null;
        sendBroadcast(context, 1, b);
        for (InOutListener l : listeners) {
            OutReceivedRunnable run = new OutReceivedRunnable(l, b);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(run);
        }
    }

    // inOut: 0 = IN, any other value = OUT
    public final void sendBroadcast(Context context, int inOut, Building building) {
        if (context == null) {
            Log.w(SLD_TAG, new StringBuilder().append("Context is null, so not sending Broadcast Receiver ").append(building).append(" ").append(inOut == 0 ? "IN" : "OUT").toString());
            return;
        }


        Intent intent = new Intent("com.pelretia.salida.INOUT");
        intent.putExtra("com.pelretia.salida.in_out", inOut);
        // Receivers in a stopped app are still matched.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());

        if (building != null) {
            intent.putExtra("com.pelretia.salida.building", building);
        }

        context.sendBroadcast(intent);
        Log.i(SLD_TAG, new StringBuilder().append("Send Broadcast [").append(building).append("] ").append(inOut == 0 ? "IN" : "OUT").append(" <").append(intent).append(">").toString());
    }

    public static InOutListenerManager getInstance() {
        if (instance == null) {
            instance = new InOutListenerManager();
        }
        return instance;
    }
}
