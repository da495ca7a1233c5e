/*
 * Reads and prunes CategoryModel rows.
 */
package com.zenrezo.core.data.db.query;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.CategoryModelAdapter;
import com.zenrezo.core.data.db.model.StoreCategoryModelAdapter;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class TaskQuery {

    public static TaskQuery instance;

    /**
     * Top-level categories (parentId 0) that at least one StoreTagRef points to, sorted by name
     * ascending.
     */
    public List<CategoryModel> listPending() {
        return SQLite.select()
                .from(CategoryModel.class)
                .where(CategoryModelAdapter.parentIdProperty.is(0L))
                .and(CategoryModelAdapter.idProperty.in(new Select(StoreCategoryModelAdapter.CATEGORY_MODEL_ID).from(StoreTagRef.class)))
                .orderBy(CategoryModelAdapter.nameProperty, true)
                .queryList();
    }

    /**
     * Deletes every category whose id is not in ids.
     */
    public void deleteExcept(long[] ids) {
        SQLite.delete(CategoryModel.class)
                .where(CategoryModelAdapter.idProperty.notIn(SalidaHelpers.idList(ids)))
                .execute();
    }
}
