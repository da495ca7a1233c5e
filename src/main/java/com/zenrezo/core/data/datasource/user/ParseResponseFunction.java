/*
 * Maps a JSON response to the result of the parser's parseToken and leaves the REST client's api
 * field untouched, unlike the ClearTokenThen functions.
 */
package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class ParseResponseFunction implements Function<JsonObject, Object> {
  public final UserDataSourceDependencies dependencies;

  public ParseResponseFunction(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject response) throws Exception {
    return dependencies.parser.parseToken(response);
  }

}
