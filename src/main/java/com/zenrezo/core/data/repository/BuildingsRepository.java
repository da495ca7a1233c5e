/*
 * Repository shell; its constructor takes a buildings data source but keeps no reference to it.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.buildings.BuildingsDataSource;

public class BuildingsRepository {

    public BuildingsRepository(BuildingsDataSource buildingsDataSource) {
    }
}
