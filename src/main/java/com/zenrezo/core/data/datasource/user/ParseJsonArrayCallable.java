package com.zenrezo.core.data.datasource.user;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zenrezo.core.data.parser.ItemListType;
import com.zenrezo.core.data.rest.entity.Dependent;

import io.reactivex.k;

import java.util.List;
import java.util.concurrent.Callable;

public class ParseJsonArrayCallable implements Callable<k<Dependent>> {
  public final JsonArray jsonArray;

  public ParseJsonArrayCallable(JsonArrayToListFunction parent, JsonArray jsonArray) {
    this.jsonArray = jsonArray;
  }

  @Override public k<Dependent> call() throws Exception {
    return k.fromIterable((List) new Gson().fromJson(jsonArray.toString(), new ItemListType().getType()));
  }
}
