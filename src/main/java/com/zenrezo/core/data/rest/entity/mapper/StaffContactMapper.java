/*
 * Converts staff member entities from the REST layer into domain StaffMember objects, returned as
 * StaffContact entries in input order. Each level code is translated into a StaffContact.Level,
 * and the image text is turned into a URL where possible.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.StaffMember;
import com.zenrezo.core.domain.model.StaffContact;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StaffContactMapper {

    public List<StaffContact> toDomain(List<StaffMember> entities) {
        List<StaffContact> contacts = new ArrayList<>();
        for (StaffMember entity : entities) {
            com.zenrezo.core.domain.model.StaffMember member = new com.zenrezo.core.domain.model.StaffMember();
            member.id = entity.getId();
            // The entity's email fills both username and email on the domain member.
            member.username = entity.getEmail();
            StaffContact.Level level;
            switch (entity.getLevel()) {
                case "admin":
                    level = StaffContact.Level.ADMINISTRATOR;
                    break;
                // Two level codes, "scmanager" and "manager", both map to CENTER_MANAGER.
                case "scmanager":
                case "manager":
                    level = StaffContact.Level.CENTER_MANAGER;
                    break;
                case "crmoperator":
                    level = StaffContact.Level.CRM_OPERATOR;
                    break;
                case "crmmanager":
                    level = StaffContact.Level.CRM_MANAGER;
                    break;
                case "owner":
                    level = StaffContact.Level.OWNER;
                    break;
                case "commerce":
                    level = StaffContact.Level.SHOP_OPERATOR;
                    break;
                // An unrecognised level code leaves the role null instead of dropping the member.
                // A null level string makes the switch throw NullPointerException.
                default:
                    level = null;
            }
            member.role = level;
            member.firstName = entity.getName();
            member.lastName = entity.getLastName();
            member.email = entity.getEmail();
            member.phoneNumber = entity.getPhone();
            // Image text that cannot form a URL gives a null photoUrl, and the member is still
            // added.
            try {
                URL url = new URL(entity.getImageUrl());
                member.photoUrl = url;
            } catch (MalformedURLException e) {
                member.photoUrl = null;
            }
            contacts.add(member);
        }
        return contacts;
    }
}
