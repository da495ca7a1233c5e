/*
 * Maps a JSON object to a LongPair through parseStats on the parser held in the shared store
 * dependencies.
 */
package com.zenrezo.core.data.datasource.store;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import com.zenrezo.core.domain.model.LongPair;

public class ParseStatsFunction implements Function<JsonObject, LongPair> {
  public final StoreDependencies dependencies;

  public ParseStatsFunction(StoreDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * The parser is read from the dependencies on each call, so a replaced parserUtils is used
   * immediately.
   */
  @Override public LongPair apply(JsonObject jsonObject) throws Exception {
    return dependencies.parserUtils.parseStats(jsonObject);
  }
}
