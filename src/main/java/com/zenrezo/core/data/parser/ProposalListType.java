/*
 * Gson type token for List<Offer>; the constructor ignores its parser argument.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.Offer;

import java.util.List;

public class ProposalListType extends TypeToken<List<Offer>> {
    public ProposalListType(CatalogSyncParser parser) {
    }
}
