/*
 * Gson type token for List<Commerce>; the constructor ignores its parser argument.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.Commerce;

import java.util.List;

public class StoreListType extends TypeToken<List<Commerce>> {
    public StoreListType(CatalogSyncParser parser) {
    }
}
