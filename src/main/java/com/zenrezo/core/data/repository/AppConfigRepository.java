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

/**
 * Config, protocol info and districts are fetched from the server only when forced or when the
 * matching sync timer is due; otherwise local state is used.
 */
public class AppConfigRepository implements SessionRepository {
    public com.zenrezo.core.data.datasource.app_config.DistrictLocalSource appConfigLocal;
    public AppConfigRemoteSource appConfigRemote;
    public AppConfigSync syncTimeConfig;
    public ProtocolSync syncTimeProtocol;
    public UserDataSync syncTimeDistricts;
    public PoliciesUrlSync syncTimeDistrictsDone;

    public AppConfigRepository(AppConfigRemoteSource appConfigRemote, com.zenrezo.core.data.datasource.app_config.DistrictLocalSource appConfigLocal, AppConfigSync syncConfig, ProtocolSync syncProtocol, UserDataSync syncDistricts, PoliciesUrlSync syncDistrictsDone) {
        this.appConfigRemote = appConfigRemote;
        this.appConfigLocal = appConfigLocal;
        this.syncTimeConfig = syncConfig;
        this.syncTimeProtocol = syncProtocol;
        this.syncTimeDistricts = syncDistricts;
        this.syncTimeDistrictsDone = syncDistrictsDone;
    }

    @Override
    public io.reactivex.a getAppConfiguration(boolean force) {
        // When the call is neither forced nor due, no request is made and the saved config stays
        // in use.
        if (force || this.syncTimeConfig.isSyncDue()) {
            RestApiManager restApiManager = this.appConfigRemote.restApiManager;
            return restApiManager.getService().getAppConfiguration(restApiManager.getAppKey())
                    .b(new io.reactivex.functions.n() {
                        @Override
                        public Object apply(Object obj) throws Exception {
                            JsonObject appConfig = (JsonObject) obj;
                            return AppConfigRepository.this.appConfigLocal.saveConfig(appConfig);
                        }
                    }).a(new io.reactivex.functions.a() {
                @Override
                public void run() {
                    AppConfigRepository.this.syncTimeConfig.markSynced();
                }
            });
        }
        return io.reactivex.a.c();
    }

    @Override
    public io.reactivex.t<Boolean> getProtocolInfo(boolean force) {
        if (force || this.syncTimeProtocol.isSyncDue()) {
            return this.appConfigRemote.restApiManager.getService().getProtocolInfo().a(new io.reactivex.functions.n() {
                @Override
                public Object apply(Object obj) throws Exception {
                    JsonObject json = (JsonObject) obj;
                    return AppConfigRepository.this.appConfigLocal.validateConfig(json);
                }
            }).b(new io.reactivex.functions.f() {
                @Override
                public void accept(Object obj) throws Exception {
                    // The protocol timer is marked whatever the validation result is.
                    Boolean isValid = (Boolean) obj;
                    AppConfigRepository.this.syncTimeProtocol.markSynced();
                }
            });
        }
        // Without a due check, the result is built from a fixed true and validateConfig is not
        // consulted.
        return io.reactivex.t.a(Boolean.valueOf(true));
    }

    @Override
    public io.reactivex.k<Placeholder> getDistricts(boolean force) {
        if (force || this.syncTimeDistricts.isSyncDue()) {
            return this.appConfigRemote.restApiManager.getService().getDistricts()
                    .d(new io.reactivex.functions.n() {
                        @Override
                        public Object apply(Object obj) throws Exception {
                            JsonArray districts = (JsonArray) obj;
                            // Emits one placeholder per element of the received array, through
                            // fromIterable over mapDistricts.
                            return AppConfigRepository.this.appConfigLocal.saveDistricts(districts)
                                    .a(io.reactivex.k.fromIterable(AppConfigRepository.this.mapDistricts(districts)));
                        }
                    }).doOnComplete(new io.reactivex.functions.a() {
                @Override
                public void run() {
                    // Because this runs in doOnComplete, only a stream that finishes without error
                    // resets the timer. A failed fetch leaves it due.
                    AppConfigRepository.this.syncTimeDistricts.markSynced();
                }
            });
        }
        // When nothing is due, districts come from local storage only.
        return this.appConfigLocal.getDistricts();
    }

    /**
     * Returns one Placeholder per array element, in order, and an empty list for an empty array.
     * Each element must be a JSON object, or getAsJsonObject throws.
     */
    public final List<Placeholder> mapDistricts(JsonArray districts) {
        List<Placeholder> districtList = new ArrayList<>();
        for (JsonElement districtElement : districts) {
            EntryEntity entity = (EntryEntity) new Gson().getAdapter(EntryEntity.class).fromJsonTree(districtElement.getAsJsonObject());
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
