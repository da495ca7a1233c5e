/*
 * Gson type token that carries List<Dependent> as its runtime type.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.Dependent;

import java.util.List;

public final class ItemListType extends TypeToken<List<Dependent>> {
}
