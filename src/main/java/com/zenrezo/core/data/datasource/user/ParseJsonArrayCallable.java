/*
 * Parses a Gson JsonArray into Dependent entities with a new Gson instance and the list type from
 * ItemListType, then emits them as an Observable.
 */
package com.zenrezo.core.data.datasource.user;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zenrezo.core.data.parser.ItemListType;
import com.zenrezo.core.data.rest.entity.Dependent;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class ParseJsonArrayCallable implements Callable<Observable<Dependent>> {
  public final JsonArray jsonArray;

  public ParseJsonArrayCallable(JsonArrayToListFunction parent, JsonArray jsonArray) {
    this.jsonArray = jsonArray;
  }

  @Override public Observable<Dependent> call() throws Exception {
    // The array is turned back into text and deserialized on every call; an empty array yields an
    // Observable that completes with no items.
    return Observable.fromIterable((List) new Gson().fromJson(jsonArray.toString(), new ItemListType().getType()));
  }
}
