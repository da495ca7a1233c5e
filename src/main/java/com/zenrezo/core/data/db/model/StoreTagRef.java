/*
 * Holds a numeric id plus one category reference, named tag, and one store reference, with setters
 * for the two references.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class StoreTagRef extends BaseModel {

    public long id;

    public CategoryModel tag;

    public StoreModel store;

    public final void setTag(CategoryModel tag) {
        this.tag = tag;
    }

    public final void setStore(StoreModel store) {
        this.store = store;
    }
}
