/*
 * Bundles the REST client, auth response parser and entity mapper shared by the user-side
 * functions. The ClearToken classes set restClient.api to null through this object, so every
 * holder of the same RestApiManager sees the change.
 */
package com.zenrezo.core.data.datasource.user;

import com.zenrezo.core.data.parser.AuthResponseParser;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.mapper.UserMapper;

public class UserDataSourceDependencies {
  public RestApiManager restClient;
  public AuthResponseParser parser;
  public UserMapper entityMapper;

  public UserDataSourceDependencies(RestApiManager restClient, AuthResponseParser parser, UserMapper entityMapper) {
    this.restClient = restClient;
    this.parser = parser;
    this.entityMapper = entityMapper;
  }

}
