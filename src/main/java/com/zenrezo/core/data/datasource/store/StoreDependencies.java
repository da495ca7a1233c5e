/*
 * Holds the REST client and JSON parser that the store's parse functions read through its public
 * fields; both fields are mutable and are read when each function runs.
 */
package com.zenrezo.core.data.datasource.store;

import com.zenrezo.core.data.parser.utils.JsonEntityParser;
import com.zenrezo.core.data.rest.RestApiManager;

public class StoreDependencies {
  public RestApiManager restClient;
  public JsonEntityParser parserUtils;

  public StoreDependencies(RestApiManager restClient, JsonEntityParser parserUtils) {
    this.restClient = restClient;
    this.parserUtils = parserUtils;
  }
}
