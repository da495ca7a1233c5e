package com.zenrezo.core.data.datasource.store;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class ParseAlternateListFunction implements Function<JsonObject, Object> {
  public final StoreDependencies dependencies;

  public ParseAlternateListFunction(StoreDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    return dependencies.parserUtils.parseCheckIn(jsonObject);
  }
}
