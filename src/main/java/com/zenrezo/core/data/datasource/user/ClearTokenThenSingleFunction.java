package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import io.reactivex.t;

public class ClearTokenThenSingleFunction implements Function<JsonObject, Object> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenThenSingleFunction(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    dependencies.restClient.api = null;
    return t.a(dependencies.entityMapper.toDomain(dependencies.parser.parseSession(jsonObject)));
  }
}
