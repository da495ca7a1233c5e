package com.zenrezo.core.data.datasource.store;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class ParseStatsFunction implements Function<JsonObject, Object> {
  public final StoreDependencies dependencies;

  public ParseStatsFunction(StoreDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    return dependencies.parserUtils.parseStats(jsonObject);
  }
}
