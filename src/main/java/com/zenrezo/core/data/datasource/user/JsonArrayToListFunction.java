package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonArray;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class JsonArrayToListFunction implements Function<JsonArray, Object> {
  public JsonArrayToListFunction(UserDataSourceDependencies dependencies) {
  }

  @Override public Object apply(JsonArray jsonArray) throws Exception {
    return Observable.defer(new ParseJsonArrayCallable(this, jsonArray))
      .map(new UnwrapEntityFunction(this));
  }
}
