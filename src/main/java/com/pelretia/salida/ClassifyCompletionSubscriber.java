/*
 * When the observed stream completes, starts an InsideLogUploader2 run for the source's context
 * with a BaseSubscriber; other events keep VoidSubscriber's handling.
 */
package com.pelretia.salida;

public class ClassifyCompletionSubscriber extends VoidSubscriber {
    public final SalidaImpl source;

    @Override
    public void onCompleted() {
        new InsideLogUploader2(ServiceLocator.getInstance(this.source.context))
                .execute(new BaseSubscriber());
    }
    public ClassifyCompletionSubscriber(SalidaImpl source){
        super();
        this.source = source;
    }
}
