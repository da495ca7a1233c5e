package com.pelretia.salida;

import rx.Observable;

/**
 * Uploads tracking sessions and their samples once they are old enough, or at once when immediate
 * is set.
 */
public class DelayedTrackingUploadObservable extends RxOperation {

    public final DataSourceMarker provider;
    public final boolean immediate;

    public DelayedTrackingUploadObservable(DataSourceMarker provider, boolean immediate) {
        this.provider = provider;
        this.immediate = immediate;
    }

    @Override
    public Observable createObservable() {
        // The provider must be a LocalDataSource, or this cast throws ClassCastException.
        LocalDataSource dataSource = (LocalDataSource) provider;
        TrackingRepository sessionRepository = dataSource.repositories.getSessionRepository();
        TrackingRepository sampleRepository = dataSource.repositories.getSampleRepository();
        // ten minutes beyond the configured interval, no delay for an immediate upload
        int delay = dataSource.settings.getUploadInterval() + 600000;
        // Sessions are selected first, their samples are uploaded next, and the sessions are
        // handled last.
        return sessionRepository.getEntitiesToUpload(immediate ? 0 : delay)
                .flatMap(new SampleFlatMapFunction(sampleRepository))
                .flatMap(new SessionFlatMapFunction(sessionRepository));
    }
}
