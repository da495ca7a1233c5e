/*
 * Holds a category data source in a public field for other code to reach; it has no behaviour of
 * its own.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.category.CategoryDataSource;

public class CategoryRepository {
    public CategoryDataSource categoryDataSource;

    public CategoryRepository(CategoryDataSource categoryDataSource) {
        this.categoryDataSource = categoryDataSource;
    }
}
