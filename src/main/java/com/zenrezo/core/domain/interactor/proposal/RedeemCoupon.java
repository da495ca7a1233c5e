/*
 * Redeems a coupon for a user in three stages: a location check, a redeem request through the REST
 * API whose response ProposalStatusMapper turns into CouponInfo items, and a side effect on each
 * successful result. The check must complete before the request is subscribed. A first 404 starts
 * a catalog refresh and one retry. An OK result while the stored in-out value is 1 asks Salida to
 * detect the user inside. The session, the context and Salida all come from locationRepository.
 */
package com.zenrezo.core.domain.interactor.proposal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.datasource.proposal.ProposalStatusMapper;
import com.zenrezo.core.data.datasource.proposal.ProposalRemoteDeps;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.CouponInfo;
import com.zenrezo.core.domain.model.CouponStatus;
import com.zenrezo.core.domain.model.exception.LocationNotEnabledException;
import com.zenrezo.core.domain.model.exception.LocationPermissionDeniedException;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.pelretia.salida.ProvidersAccuracy;
import com.pelretia.salida.Salida;

import io.reactivex.Completable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import retrofit2.HttpException;

import me.melnedor.base.SchedulerProvider;

/** Use case for redeeming a coupon
 */
public class RedeemCoupon extends ObservableUseCase<CouponInfo> {

    /**
     * Only its proposalLocal dependencies are used, for the REST manager and for the status
     * mapper.
     */
    public ProposalRepository repository;
    /**
     * Read only inside the retry test, to start the catalog refresh.
     */
    public ServiceRepository statusRepository;
    /**
     * Every use of locationRepository casts it to ZenrezoSessionRepository, and the retry
     * casts statusRepository to CatalogRepository. Any other implementation fails with
     * ClassCastException.
     */
    public RepositoryCallbacks locationRepository;
    public int couponId;
    /**
     * Sent with the redeem request and also passed to ProposalStatusMapper.
     */
    public long userId;

    public RedeemCoupon(int couponId,
                        long userId,
                        ProposalRepository repository,
                        ServiceRepository statusRepository,
                        RepositoryCallbacks locationRepository,
                        Scheduler subscribeScheduler,
                        SchedulerProvider schedulerProvider)

    {
        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        this.statusRepository = statusRepository;
        this.locationRepository = locationRepository;

        this.couponId = couponId;
        this.userId = userId;
    }

    @Override
    public Observable<CouponInfo> buildObservable() {
        // Fails before redeeming when location permission or location providers are missing
        final Callable mycallable1 = new Callable() {
            @Override
            public Object call() throws Exception {
                // Permission is checked first. Without it, the error is
                // LocationPermissionDeniedException whatever state the providers are in.
                if (!((ZenrezoSessionRepository) locationRepository).hasLocationPermission())
                    throw new LocationPermissionDeniedException();
                ProvidersAccuracy accuracy = Salida.getEnabledLocationProvidersAccuracy(((ZenrezoSessionRepository) locationRepository).appContext);
                // Any accuracy other than NONE or LOW_INDOOR lets redemption go ahead.
                if (accuracy == ProvidersAccuracy.NONE
                        || accuracy == ProvidersAccuracy.LOW_INDOOR)
                    throw new LocationNotEnabledException();
                // Completable.fromCallable throws away this return value. Only completion or a
                // thrown exception counts.
                return null;
            }
        };

        // Completable.fromCallable calls the callable on each subscription rather than at build
        // time, so permission and providers are rechecked every time the result is subscribed.
        Completable completable1 = Completable.fromCallable(mycallable1);

        ProposalRemoteDeps remoteSource = repository.proposalLocal;
        RestApiManager restApiManager = remoteSource.restApi;
        // The request arguments, including the device id, are evaluated now, during the build. The
        // request is subscribed only after completable1 completes, and a failed check ends the
        // stream before it. The check sits outside retry, so a retry does not repeat it.
        return completable1.andThen(restApiManager.getApi().redeemCoupon(couponId, SalidaHelpers.deviceId(restApiManager.context), userId)
                .flatMapObservable(new ProposalStatusMapper(remoteSource, userId))
                .retry(new BiPredicate() {
                    @Override public boolean test(Object integer, Object throwable) throws Exception {
                        // RxJava passes the retry count here, starting at 1 for the first failure.
                        // A 404 on the first attempt gives a count of 1, so the request is
                        // retried. A 404 on the second attempt gives a count of 2, so the error
                        // goes to the subscriber. Errors from the ProposalStatusMapper stage also
                        // reach this test.
                        int t = (int) integer;
                        boolean shouldRetryEndpointStatus = t <= 1 //No more than one attempt
                            && (throwable instanceof HttpException)
                            && ((HttpException)throwable).code() == 404;

                        // The status refresh happens only when a retry is granted. Other HTTP
                        // codes, non-HTTP errors and later 404s skip it. A failed refresh is
                        // ignored and the retry goes ahead.
                        if (shouldRetryEndpointStatus) {
                            ((CatalogRepository) statusRepository).syncCatalog(true).onErrorComplete().subscribe();
                        }
                        // Returning true resubscribes at once, without waiting for the catalog
                        // refresh started above.
                        return shouldRetryEndpointStatus;
                    }
                }))
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        CouponInfo couponInfo = (CouponInfo) object;
                        // Any other status passes through with no side effect.
                        if (couponInfo.status == CouponStatus.OK) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((ZenrezoSessionRepository) locationRepository).appContext);
                            // A missing key reads as 1, so it also leads to the call below.
                            if (prefs.getInt("last_inout", 1) == 1) {
                                Log.i("Coupon", "Coupon redeemed succesfully but last InOutStatus is OUTSIDE. Sending 'shouldBeDetectedInside'");
                                ZenrezoSessionRepository sessionRepository = (ZenrezoSessionRepository) locationRepository;
                                Salida salida = sessionRepository.salida;
                                // With no Salida instance the call is skipped, and the CouponInfo
                                // is still emitted.
                                if (salida != null) {
                                    // Permission is read again here rather than reusing the result
                                    // of the first check.
                                    salida.shouldBeDetectedInside(sessionRepository.hasLocationPermission());
                                }
                            }
                        }
                    }
                });
    }
}
