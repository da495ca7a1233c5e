/*
 * Converts a REST Category into a CategoryModel, copying id, name and image URL.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.rest.entity.Category;

public class RestRecordMapper implements Mapper<CategoryModel, Category> {

    public CategoryModel toDbModel(Category source) {
        CategoryModel result = new CategoryModel();
        result.id = source.getCategoryId();
        result.name = source.getName();
        result.imageUrl = source.getImageUrl();
        // A null parent or root id is stored as 0L, so a top-level category and one with parent 0
        // look the same in the model.
        if (source.getParentId() != null) {
            result.parentId = source.getParentId();
        } else {
            result.parentId = 0L;
        }
        if (source.getRootId() != null) {
            result.rootId = source.getRootId();
        } else {
            result.rootId = 0L;
        }
        return result;
    }
}
