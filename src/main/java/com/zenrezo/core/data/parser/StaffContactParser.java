/*
 * Deserializes a JSON array of staff members with Gson directly from the tree, without turning it
 * into a string, and passes the whole list to the contact mapper to build the domain contacts.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.StaffMember;
import com.zenrezo.core.data.rest.entity.mapper.StaffContactMapper;
import com.zenrezo.core.domain.model.StaffContact;

import java.util.List;

public class StaffContactParser {

    public StaffContactMapper contactMapper;

    public StaffContactParser(StaffContactMapper contactMapper) {
        this.contactMapper = contactMapper;
    }

    public List<StaffContact> parseStaffContacts(JsonArray jsonNode) {
        // The anonymous TypeToken subclass keeps List<StaffMember> at runtime, so Gson builds
        // typed elements.
        List<StaffMember> staffMembers = new Gson().fromJson(jsonNode, new TypeToken<List<StaffMember>>() {}.getType());

        return contactMapper.toDomain(staffMembers);
    }
}
