/*
 * DBFlow row for a category node; CategoryModelAdapter maps these fields to table columns.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CategoryModel extends BaseModel {

    public long id;

    public String name;

    public String imageUrl;

    public long parentId;

    public long rootId;


    public long childCount;

}
