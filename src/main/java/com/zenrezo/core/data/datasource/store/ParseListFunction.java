package com.zenrezo.core.data.datasource.store;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class ParseListFunction implements Function<JsonObject, Object> {
  public final StoreDependencies dependencies;

  public ParseListFunction(StoreDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    return dependencies.parserUtils.parseCheckIn(jsonObject);
  }
}
