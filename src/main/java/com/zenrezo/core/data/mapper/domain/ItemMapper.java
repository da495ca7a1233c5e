package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.domain.model.ItemSummary;

import java.util.ArrayList;
import java.util.List;

public class ItemMapper {
    /**
     * Copies the four fields as they are (the image URL travels as the description, the parent id as the amount), nulls included. A null category throws
     * NullPointerException.
     */
    public ItemSummary toDomain(CategoryModel categoryModel) {
        ItemSummary itemSummary = new ItemSummary();
        itemSummary.id = categoryModel.id;
        itemSummary.name = categoryModel.name;
        itemSummary.description = categoryModel.imageUrl;
        itemSummary.amount = categoryModel.parentId;
        return itemSummary;
    }

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    public List<ItemSummary> toDomainList(List<CategoryModel> list) {
        List<ItemSummary> arrayList = new ArrayList();
        for (CategoryModel toDomain : list) {
            arrayList.add(toDomain(toDomain));
        }
        return arrayList;
    }

    public CategoryModel toData(ItemSummary itemSummary) {
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.id = itemSummary.id;
        categoryModel.name = itemSummary.name;
        categoryModel.imageUrl = itemSummary.description;
        categoryModel.parentId = itemSummary.amount;
        return categoryModel;
    }
}
