/*
 * Fetches campaigns from the REST API and emits them one at a time. The single JSON array response
 * is parsed by EntityListParser.parseCatalog and flattened into an observable of Campaign.
 */
package com.zenrezo.core.data.datasource.campaign;

import com.google.gson.JsonArray;
import com.zenrezo.core.data.parser.EntityListParser;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.model.Campaign;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class CampaignDataSource {

    public RestApiManager api;
    public EntityListParser parser;


    public CampaignDataSource(RestApiManager api, EntityListParser parser) {
        this.api = api;
        this.parser = parser;
    }


    public Observable<Campaign> fetchCampaigns() {
        Observable<Campaign> campaigns = api.getApi().getCampaigns()
                .flatMapObservable(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // A response that is not a JsonArray fails this cast and reaches the
                        // subscriber as onError.
                        JsonArray jsonArray = (JsonArray) o;
                        List<Campaign> mappings = parser.parseCatalog(jsonArray);
                        return Observable.fromIterable(mappings);
                    }
                });
        return campaigns;
    }



}
