/*
 * Nulls the REST client's api field, parses the JSON into a session with parseSession, maps it to
 * the domain with the entity mapper and wraps it in a Single.
 */
package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public class ClearTokenThenSingleFunction implements Function<JsonObject, Object> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenThenSingleFunction(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    dependencies.restClient.api = null;
    // Parsing and mapping run eagerly inside apply; Single.just only wraps the finished value, so
    // failures throw here and not inside the Single.
    return Single.just(dependencies.entityMapper.toDomain(dependencies.parser.parseSession(jsonObject)));
  }
}
