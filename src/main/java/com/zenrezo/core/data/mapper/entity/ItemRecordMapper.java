/*
 * Converts REST MediaEntity items into StoreExtraAttribute rows that all point at one store. The
 * caller assigns target before calling toDbModels.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.rest.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemRecordMapper implements Mapper<StoreExtraAttribute, MediaEntity> {

    public StoreModel target;

    /**
     * The DatabaseManager argument is not stored.
     */
    public ItemRecordMapper(DatabaseManager databaseManager) {
    }

    public List<StoreExtraAttribute> toDbModels(List<MediaEntity> source) {
        List<StoreExtraAttribute> result = new ArrayList<>();
        for (MediaEntity media : source) {
            StoreExtraAttribute attrib = new StoreExtraAttribute();
            attrib.setName(media.getName());
            attrib.setPhoneNumber(media.getValue());
            attrib.setImageUrl(media.getType());
            attrib.setJobTitle(media.getDescription());
            // All attributes share the current target; if it was never set, store is null on every
            // row.
            attrib.store = target;
            result.add(attrib);
        }
        return result;
    }
}
