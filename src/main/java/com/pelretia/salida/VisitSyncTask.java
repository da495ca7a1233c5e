/*
 * Builds an RxJava pipeline in which every visit from the disk store goes to the network store's
 * uploadVisit, and each upload's result is mapped back to its visit and handed to the disk store's
 * saveSessionInfo. The visits pass through flatMap, so uploads may overlap and finish in any
 * order.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads each visit saved on disk, then deletes it there.
 */
public class VisitSyncTask extends RxOperation {
    public final LocalDataSource dataSource;

    public VisitSyncTask(LocalDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable createObservable() {
        // The disk and network stores come from two different repositories of the same data
        // source.
        final DataStore disk = dataSource.repositories.getSessionRepository().store;
        final DataStore network = dataSource.repositories.getSampleRepository().store;
        // An error from any single upload ends the whole stream, so the visits after it are not
        // handled in that run.
        return disk.getAllSessions().flatMap(new Func1<TrackingVisit, Observable<Void>>() {
            @Override
            public Observable<Void> call(TrackingVisit visit) {
                // type.ordinal() sends the enum constant's position, so reordering TrackingVisit's
                // type constants changes the value the server receives.
                return network.uploadVisit(visit.type.ordinal(), visit.visitId, visit.sessionName)
                        .map(new SessionPassThrough(visit))
                        .flatMap(new Func1<TrackingVisit, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(TrackingVisit uploaded) {
                                return disk.saveSessionInfo(uploaded);
                            }
                        });
            }
        });
    }
}
