package com.pelretia.salida;

import rx.functions.Func1;

/**
 * Returns the session given at construction, whatever the input is
 */
public class ConstantFunc implements Func1<Void, TrackingSession> {
    public final TrackingSession result;

    public ConstantFunc(TrackingSession result) {
        this.result = result;
    }

    /**
     * The input is ignored, so a null Void still maps to the same session.
     */
    @Override
    public TrackingSession call(Void aVoid) {
        return result;
    }
}
