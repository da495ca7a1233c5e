package com.zenrezo.core.data.rest.entity.query;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.EntryEntity;

import java.util.List;

/** Type token for parsing a list of entry entities. */
public class EntityListTypeToken extends TypeToken<List<EntryEntity>> {

    /**
     * The constructor argument is not kept; Gson reads List<EntryEntity> from the superclass.
     */
    public EntityListTypeToken(DynamicMenuStorage dynamicMenuStorage) {}
}
