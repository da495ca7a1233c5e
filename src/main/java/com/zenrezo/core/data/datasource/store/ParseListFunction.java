/*
 * Maps a JSON object to an EmptyModel by delegating to parseCheckIn on the shared dependencies'
 * parser.
 */
package com.zenrezo.core.data.datasource.store;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import com.zenrezo.core.domain.model.EmptyModel;

public class ParseListFunction implements Function<JsonObject, EmptyModel> {
  public final StoreDependencies dependencies;

  public ParseListFunction(StoreDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * The parser is read on each call, so a replaced parserUtils takes effect at once.
   */
  @Override public EmptyModel apply(JsonObject jsonObject) throws Exception {
    return dependencies.parserUtils.parseCheckIn(jsonObject);
  }
}
