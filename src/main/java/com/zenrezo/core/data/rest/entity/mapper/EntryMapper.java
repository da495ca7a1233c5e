/*
 * Turns a list of entry entities into an equally long list of new, empty Placeholder objects, kept
 * in input order.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.EntryEntity;
import com.zenrezo.core.domain.model.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class EntryMapper implements Mapper<EntryEntity, Placeholder> {

    /**
     * An empty input gives an empty list. A null input makes the loop throw NullPointerException.
     */
    public List<Placeholder> toDomain(List<EntryEntity> entityList) {
        List<Placeholder> domainList = new ArrayList<>();
        for (EntryEntity entity : entityList) {
            Placeholder domain = new Placeholder();
            // The entry fields are read but not mapped.
            entity.getLabel();
            entity.getMapKey();
            entity.getValue();
            domainList.add(domain);
        }

        return domainList;
    }
}
