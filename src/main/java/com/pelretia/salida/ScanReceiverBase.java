package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base receiver class used to receive wifi scan results.
 */
public class ScanReceiverBase  extends BroadcastReceiver{
    /**
     * No-op by default; subclasses override it.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Do nothing
    }
}
