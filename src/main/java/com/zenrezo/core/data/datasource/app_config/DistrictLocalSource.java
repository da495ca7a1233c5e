/*
 * Keeps configuration and the district list on the device, wrapping each step in an RxJava type so
 * the work runs only when subscribed and failures arrive as onError. Configuration goes to the
 * ConfigResponseHandler, which either applies it or checks its protocol version. Districts are
 * stored as one JSON string under the key "disctricts", then read back, parsed with Gson and
 * mapped to Placeholder items. saveDistricts writes through the handler's preferences while
 * getDistricts reads through prefsQuery, so both must point at the same SharedPreferences for a
 * saved list to be read back.
 */
package com.zenrezo.core.data.datasource.app_config;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.parser.ConfigResponseHandler;
import com.zenrezo.core.data.rest.entity.mapper.EntryMapper;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.rest.entity.query.EntityListTypeToken;
import com.zenrezo.core.domain.model.Placeholder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DistrictLocalSource {
    public ConfigResponseHandler parser;
    public EntryMapper mapper;
    public DynamicMenuStorage prefsQuery;

    public DistrictLocalSource(EntryMapper mapper, DynamicMenuStorage prefs, ConfigResponseHandler parser) {
        this.mapper = mapper;
        this.prefsQuery = prefs;
        this.parser = parser;
    }

    public Completable saveConfig(JsonObject config) {
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                parser.applyResponse(config);
            }
        });
    }

    /**
     * Emits whatever applyProtocolVersion returns for the config, and an exception from it becomes
     * the single's error.
     */
    public Single<Boolean> validateConfig(JsonObject config) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return parser.applyProtocolVersion(config);
            }
        });
    }

    public Completable saveDistricts(JsonArray config) {
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                ConfigResponseHandler handler = parser;
                JsonElement element = config;
                DynamicMenuStorage storage = handler.preferences;
                String json = element.toString();
                SharedPreferences.Editor editor = storage.prefs.edit();
                editor.putString("disctricts", json);
                // apply() writes to disk asynchronously, so the action completes before the write
                // is persisted, though later reads in this process already see the new value.
                editor.apply();
            }
        });
    }

    public Observable<Placeholder> getDistricts() {
        return Observable.defer(new Callable() {
            @Override
            public Object call() throws Exception {
                EntryMapper mapper = DistrictLocalSource.this.mapper;
                DynamicMenuStorage prefs = DistrictLocalSource.this.prefsQuery;
                String prefskey = "disctricts";
                String jsonstring = prefs.prefs.getString(prefskey, null);
                List topping_entitites = new ArrayList();
                // With nothing stored, the list stays empty, the mapper gets an empty list and the
                // observable emits whatever it returns for that.
                if (jsonstring != null) {
                    Gson gson = new Gson();
                    // EntityListTypeToken supplies the generic list type that Gson decodes the
                    // stored string into.
                    Type type = new EntityListTypeToken(prefs).getType();
                    topping_entitites = gson.fromJson(jsonstring, type);
                }

                List entities = topping_entitites;

                List<Placeholder> mappings = mapper.toDomain(entities);
                return Observable.fromIterable(mappings);
            }
        });
    }
}
