/*
 * Keeps app configuration, protocol info and districts fresh by calling the remote API only when
 * forced or when the matching sync timer reports a sync is due. Each fetched payload goes to the
 * local source for saving or validating. The timer is marked synced only after that step succeeds,
 * so a failed request or save leaves it due and the next call retries. When no sync is due, config
 * completes at once, protocol info emits true, and districts come from local storage. A nested
 * helper reports network connectivity through the DataManager context.
 */
package com.zenrezo.core.data.repository;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.datasource.app_config.AppConfigRemoteSource;
import com.zenrezo.core.data.datasource.app_config.DistrictLocalSource;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.EntryEntity;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.data.utils.synctime.PoliciesUrlSync;
import com.zenrezo.core.data.utils.synctime.ProtocolSync;
import com.zenrezo.core.data.utils.synctime.UserDataSync;
import com.zenrezo.core.domain.model.Placeholder;
import com.zenrezo.core.domain.repository.SessionRepository;
import com.pelretia.common.Zenrezo;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrezo.core.data.DataManager;

public class AppConfigRepository implements SessionRepository {
    /**
     * Local store for config JSON, protocol validation and districts; PrivacyPolicyUrlAction also
     * writes to its preferences.
     */
    public com.zenrezo.core.data.datasource.app_config.DistrictLocalSource appConfigLocal;
    public AppConfigRemoteSource appConfigRemote;
    public AppConfigSync syncTimeConfig;
    public ProtocolSync syncTimeProtocol;
    public UserDataSync syncTimeDistricts;
    /**
     * None of this class's methods read this timer; SyncCompleteAction marks it synced.
     */
    public PoliciesUrlSync syncTimeDistrictsDone;
    public final Connectivity connectivity = new Connectivity();

    /** Whether the device has an active network, read from the DataManager's context. */
    public static class Connectivity {
        public boolean isConnected() {
            // Needs DataManager.instance to already hold a context; a null connectivity service is
            // reported as offline.
            ConnectivityManager cm = (ConnectivityManager) DataManager.instance.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    public AppConfigRepository(AppConfigRemoteSource appConfigRemote, com.zenrezo.core.data.datasource.app_config.DistrictLocalSource appConfigLocal, AppConfigSync syncConfig, ProtocolSync syncProtocol, UserDataSync syncDistricts, PoliciesUrlSync syncDistrictsDone) {
        this.appConfigRemote = appConfigRemote;
        this.appConfigLocal = appConfigLocal;
        this.syncTimeConfig = syncConfig;
        this.syncTimeProtocol = syncProtocol;
        this.syncTimeDistricts = syncDistricts;
        this.syncTimeDistrictsDone = syncDistrictsDone;
    }

    public io.reactivex.Completable getAppConfiguration(boolean force) {
        // The timer is checked when this method is called, not when the returned Completable is
        // subscribed.
        if (force || this.syncTimeConfig.isSyncDue()) {
            RestApiManager restApiManager = this.appConfigRemote.api;
            // The config request is scoped to the API manager's current center id.
            return restApiManager.getApi().getAppConfiguration(restApiManager.getCenterId())
                    .flatMapCompletable(new io.reactivex.functions.Function() {
                        @Override
                        public Object apply(Object obj) throws Exception {
                            JsonObject appConfig = (JsonObject) obj;
                            return AppConfigRepository.this.appConfigLocal.saveConfig(appConfig);
                        }
                    }).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public void run() {
                    AppConfigRepository.this.syncTimeConfig.markSynced();
                }
            });
        }
        return io.reactivex.Completable.complete();
    }

    public io.reactivex.Single<Boolean> getProtocolInfo(boolean force) {
        // After a fetch, emits the local source's validation result; when no sync is due it emits
        // true without checking anything.
        if (force || this.syncTimeProtocol.isSyncDue()) {
            return this.appConfigRemote.api.getApi().getProtocolInfo().flatMap(new io.reactivex.functions.Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    JsonObject json = (JsonObject) obj;
                    return AppConfigRepository.this.appConfigLocal.validateConfig(json);
                }
            }).doOnSuccess(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    Boolean isValid = (Boolean) obj;
                    AppConfigRepository.this.syncTimeProtocol.markSynced();
                }
            });
        }
        return io.reactivex.Single.just(Boolean.valueOf(true));
    }

    public io.reactivex.Observable<Placeholder> getDistricts(boolean force) {
        // On a fetch the districts are saved first and then emitted from the same JSON array;
        // otherwise the stored districts are emitted.
        if (force || this.syncTimeDistricts.isSyncDue()) {
            return this.appConfigRemote.api.getApi().getDistricts()
                    .flatMapObservable(new io.reactivex.functions.Function() {
                        @Override
                        public Object apply(Object obj) throws Exception {
                            JsonArray districts = (JsonArray) obj;
                            return AppConfigRepository.this.appConfigLocal.saveDistricts(districts)
                                    .andThen(io.reactivex.Observable.fromIterable(AppConfigRepository.this.mapDistricts(districts)));
                        }
                    }).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public void run() {
                    AppConfigRepository.this.syncTimeDistricts.markSynced();
                }
            });
        }
        return this.appConfigLocal.getDistricts();
    }

    /**
     * Builds one Placeholder per array element, in array order; an empty array gives an empty
     * list, and a non-object element makes getAsJsonObject throw.
     */
    public final List<Placeholder> mapDistricts(JsonArray districts) {
        List<Placeholder> districtList = new ArrayList<>();
        for (JsonElement districtElement : districts) {
            EntryEntity entity = new Gson().getAdapter(EntryEntity.class).fromJsonTree(districtElement.getAsJsonObject());
            Placeholder ph = new Placeholder();
            // Entity values are read but not copied into the placeholder
            entity.getId();
            entity.getName();
            entity.getDescription();
            districtList.add(ph);
        }
        return districtList;
    }

    public String getSdkVersion() {
        return Zenrezo.getSdkVersion();
    }
}
