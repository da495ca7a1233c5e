/*
 * Plain DBFlow model whose setters only assign their field, so setting a field directly is the
 * same as calling the setter. Its mapImageUrl, proposalCount and email columns come from
 * migrations 6, 7 and 8 of Databaseactivadb_Database.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of `StoreModel`, one store of the catalog. id is the commerce id of the catalog, set by the
 * caller; StoreModelAdapter maps each field to its column (imageUrl to `imageURL`).
 */
public class StoreModel extends BaseModel {

    public long id;

    public String name;

    public String phone;

    public String email;

    public String imageUrl;

    public String zoneCode;

    public String zoneDescription;

    public long proposalCount;

    public String mapImageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setZoneDescription(String zoneDescription) {
        this.zoneDescription = zoneDescription;
    }

    public void setMapImageUrl(String mapImageUrl) {
        this.mapImageUrl = mapImageUrl;
    }
}
