/*
 * Gson type token for List<Category>; the constructor ignores its parser argument.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.Category;

import java.util.List;

public class CategoryListType extends TypeToken<List<Category>> {
    public CategoryListType(CatalogSyncParser parser) {
    }
}
