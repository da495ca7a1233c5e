/*
 * Copies a REST Commerce's id, name, contact data, image URL and zone fields into a new
 * StoreModel. It does no parsing or null handling.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.rest.entity.Commerce;

public class SettingsMapper {

    public SettingsMapper() {
    }

    public StoreModel toRecord(Commerce source) {
        StoreModel result = new StoreModel();
        result.id = source.getCommerceId();
        result.name = source.getName();
        result.phone = source.getPhone();
        result.email = source.getEmail();
        result.imageUrl = source.getImageUrl();
        result.zoneCode = source.getZoneCode();
        result.zoneDescription = source.getZoneDescription();
        return result;
    }
}
