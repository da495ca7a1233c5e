/*
 * Maps a category JSON object through Gson, including the ids of the commerces linked to it.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    public long categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("image_url")
    public String imageUrl;
    /**
     * parentId and rootId are boxed Long, so an absent or null key gives null rather than zero,
     * and unboxing them without a check throws NullPointerException.
     */
    @SerializedName("parent_id")
    public Long parentId;
    @SerializedName("root_id")
    public Long rootId;

    @SerializedName("commerces")
    public long[] commerceIds;

    public long[] getCommerceIds() {
        return commerceIds;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getRootId() {
        return rootId;
    }
}
