/*
 * Fetches in/out models by building id when subscribed. For each id it asks the NetworkRestClient
 * in turn, wraps every non-null JSON answer in an AccessPointStore bound to the context, and then
 * emits the whole list once before completing. The requests run on whatever thread subscribes.
 */
package com.pelretia.salida;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Downloads the in/out models of buildings and keeps them in the app's files.
 */
public class InOutNetDataSource {
    public final Context context;
    public final NetworkRestClient client;

    public InOutNetDataSource(Context context, NetworkRestClient client) {
        this.context = context;
        this.client = client;
    }

    public Observable<List<AccessPointStore>> fetchModels(final List<Long> ids) {
        return Observable.create(new Observable.OnSubscribe<List<AccessPointStore>>() {
            @Override
            public void call(Subscriber<? super List<AccessPointStore>> subscriber) {
                // Ids with no model are skipped, so the list can be shorter than ids; e.g. ids [4,
                // 7] where 7 answers null emit one store, for 4. An empty ids list emits an empty
                // list.
                List<AccessPointStore> models = new ArrayList<>(ids.size());
                for (Long id : ids) {
                    JsonObject model = client.getInOutModel(id);
                    if (model != null) {
                        AccessPointStore store = new AccessPointStore(context, id);
                        // The store is filled from the text form of the JSON answer.
                        store.importFromString(model.toString());
                        models.add(store);
                    }
                }
                subscriber.onNext(models);
                subscriber.onCompleted();
            }
        });
    }
}
