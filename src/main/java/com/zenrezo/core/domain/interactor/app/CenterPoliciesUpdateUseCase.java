/*
 * Builds a Completable that refreshes one center's policies through the app-config repository when
 * the device is connected, and that completes at once when it is not. CompletableUseCase.execute
 * subscribes to the result and routes its errors, and only the online branch makes a request.
 */
package com.zenrezo.core.domain.interactor.app;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import com.zenrezo.core.data.datasource.app_config.AppConfigRemoteSource;
import com.zenrezo.core.data.datasource.app_config.PoliciesUrlMapper;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.AppConfigUrlMapper;
import com.zenrezo.core.data.repository.SyncCompleteAction;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.SessionRepository;

import me.melnedor.base.SchedulerProvider;

public class CenterPoliciesUpdateUseCase extends CompletableUseCase {

    public long centerId;
    public SessionRepository repository;

    public CenterPoliciesUpdateUseCase(long centerId, SessionRepository repository, Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
        this.centerId = centerId;
        this.repository = repository;
    }

    @Override public Completable buildCompletable() {
        // The repository is cast to AppConfigRepository, so any other SessionRepository throws
        // ClassCastException when execute builds the Completable.
        AppConfigRepository appConfigRepository = (AppConfigRepository) repository;
        Completable completable;
        // Connectivity is read once, on the caller's thread, while the chain is being built and
        // before subscribeOn applies.
        if (appConfigRepository.connectivity.isConnected()) {
            AppConfigRemoteSource remoteSource = appConfigRepository.appConfigRemote;
            // The policies URL for centerId passes through PoliciesUrlMapper, then
            // AppConfigUrlMapper, which turns it into a Completable. SyncCompleteAction runs only
            // if that chain completes, so an error in the request or in either mapper skips it.
            completable = remoteSource.api.getApi().getCenterPoliciesUrl(centerId)
                    .map(new PoliciesUrlMapper(remoteSource))
                    .flatMapCompletable(new AppConfigUrlMapper(appConfigRepository))
                    .doOnComplete(new SyncCompleteAction(appConfigRepository));
        } else {
            // Completes right away without fetching the policies
            completable = Completable.complete();
        }
        return completable;
    }
}
