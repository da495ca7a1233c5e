/*
 * Turns server JSON arrays into domain lists in two steps. Gson first deserializes the array into
 * REST entities, then the injected mapper converts them. parseCatalog goes from LoyaltyProgram to
 * Campaign through ProductMapper, and parseMessages goes from CouponPrint to Announcement through
 * EventMapper.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.CouponPrint;
import com.zenrezo.core.data.rest.entity.LoyaltyProgram;
import com.zenrezo.core.data.rest.entity.mapper.EventMapper;
import com.zenrezo.core.data.rest.entity.mapper.ProductMapper;
import com.zenrezo.core.domain.model.Announcement;
import com.zenrezo.core.domain.model.Campaign;

import java.lang.reflect.Type;
import java.util.List;

public class EntityListParser {

    public ProductMapper catalogMapper;
    public EventMapper messageMapper;

    public EntityListParser(ProductMapper catalogMapper, EventMapper messageMapper) {
        this.catalogMapper = catalogMapper;
        this.messageMapper = messageMapper;
    }

    public List<Campaign> parseCatalog(JsonArray array) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop. This lets Gson build LoyaltyProgram objects instead of generic maps.
        Type entityType = new TypeToken<List<LoyaltyProgram>>() {}.getType();
        List<LoyaltyProgram> programs = gson.fromJson(array.toString(), entityType);
        return catalogMapper.toDomain(programs);
    }

    public List<Announcement> parseMessages(JsonArray array) {
        Gson gson = new Gson();
        Type entityType = new TypeToken<List<CouponPrint>>() {}.getType();
        List<CouponPrint> messages = gson.fromJson(array.toString(), entityType);
        return messageMapper.toDomain(messages);
    }
}
