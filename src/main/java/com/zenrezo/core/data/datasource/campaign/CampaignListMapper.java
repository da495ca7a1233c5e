/*
 * Flat-map step that turns a JSON array response into an observable of its parsed items. It uses
 * the parser held by the given CampaignDataSource and calls its parseMessages method.
 */
package com.zenrezo.core.data.datasource.campaign;

import com.google.gson.JsonArray;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class CampaignListMapper implements Function {

    public final CampaignDataSource source;

    public CampaignListMapper(CampaignDataSource source) {

        this.source = source;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonArray jsonArray = (JsonArray) o;
        List mappings = source.parser.parseMessages(jsonArray);
        return Observable.fromIterable(mappings);
    }
}
