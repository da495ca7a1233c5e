/*
 * Accepts a RestApiManager and a RestMapperHolder but keeps neither, so instances carry no state
 * or behaviour.
 */
package com.zenrezo.core.data.datasource.buildings;

import com.zenrezo.core.data.parser.RestMapperHolder;
import com.zenrezo.core.data.rest.RestApiManager;

public class BuildingsDataSource {


    public BuildingsDataSource(RestApiManager api, RestMapperHolder rest_mapper) {


    }
}
