/*
 * Exposes app-level operations: listener registration on the process-wide NotifierRegistry, use
 * cases for notifications, the enabled flag and center policies, and URL lookups in stored
 * preferences. Each use-case method builds a fresh use case from the stored repository and the two
 * schedulers, then calls execute once. Results therefore arrive through the observer passed in
 * rather than as return values. The URL getters read appPreferences.prefs directly and run on the
 * caller's thread.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.utils.synctime.AccessPointsSync;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.app.CenterPoliciesUpdateUseCase;
import com.zenrezo.core.domain.interactor.app.SetFlagUseCase;
import com.zenrezo.core.domain.interactor.app.ToggleNotificationsUseCase;
import com.zenrezo.core.domain.notifier.NotifierListener;
import com.zenrezo.core.domain.notifier.NotifierRegistry;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import me.melnedor.base.SchedulerProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Module for managing Application settings and status.
 */
public class AppModule {

    public SessionRepository appRepository;
    public DynamicMenuStorage appPreferences;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public ScpRepository sessionRepository;
    public RepositoryCallbacks locationRepository;

    public AppModule(
            final boolean isKioskModeEnabled,
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final SessionRepository appRepository,
            final RepositoryCallbacks locationRepository,
            final ScpRepository sessionRepository,
            final DynamicMenuStorage preferences,
            final AppConfigSync syncedTime,
            final AccessPointsSync timeValueSynced) {

        this.scheduler = scheduler;
        this.executor = executor;
        this.appRepository = appRepository;
        this.locationRepository = locationRepository;
        this.sessionRepository = sessionRepository;
        this.appPreferences = preferences;
    }

    /**
     * Creates the registry's list on first use. add does not check for duplicates, so registering
     * the same listener twice stores it twice.
     */
    public void addListener(NotifierListener listener) {
        NotifierRegistry manager = NotifierRegistry.getInstance();
        if (manager.listeners == null)
            manager.listeners = new ArrayList<>();
        manager.listeners.add(listener);
    }


    /**
     * Does nothing while no list exists. remove drops only the first equal entry, so a listener
     * added twice needs two calls.
     */
    public void removeListener(NotifierListener listener) {
        NotifierRegistry manager = NotifierRegistry.getInstance();
        if (manager.listeners != null)
            manager.listeners.remove(listener);
    }

    /**
     * Passes enabled, the registry singleton and appRepository to ToggleNotificationsUseCase;
     * completion or error reaches callback.
     */
    public void checkAppStatus(final boolean enabled, EmptyCompletableObserver callback) {
        ToggleNotificationsUseCase useCase =
                new ToggleNotificationsUseCase(enabled, NotifierRegistry.getInstance(), appRepository, scheduler, executor);
        useCase.execute(callback);
    }

    /**
     * SetFlagUseCase takes enabled and appRepository and delivers a Boolean to callback.
     */
    public void checkAppEnabled(final boolean enabled, EmptySingleObserver<Boolean> callback) {
        SetFlagUseCase syncIsEnabled =
                new SetFlagUseCase(enabled, appRepository, scheduler, executor);
        syncIsEnabled.execute(callback);
    }

    /**
     * Uses a built-in default when the key is absent. If the stored string is not a valid URL, the
     * exception is swallowed and null is returned, so callers have to handle null.
     */
    public URL getPrivacyPolicyUrl() {
        URL privacyPolicyUrl = null;
        try {
            privacyPolicyUrl = new URL(appPreferences.prefs.getString("privacy_policies_url",
                    "http://vendor-site.example/politica-de-privacidad/"));
        } catch (MalformedURLException ignore) {
        }
        return privacyPolicyUrl;
    }

    /**
     * The local variable shadows the field, hence this.appRepository. The result goes to a new
     * EmptyCompletableObserver, so the caller sees neither completion nor error.
     */
    public void loadAppData(long center) {
        CenterPoliciesUpdateUseCase appRepository =
                new CenterPoliciesUpdateUseCase(center, this.appRepository, scheduler, executor);
        appRepository.execute(new EmptyCompletableObserver());
    }

    /**
     * Returns null when the key was never stored, since no default is given here.
     */
    public String getDownloadAppUrl() {
        return appPreferences.prefs.getString("download_app_url", null);
    }
}
