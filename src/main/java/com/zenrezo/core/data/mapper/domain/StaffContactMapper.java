/*
 * Converts staff contacts between the domain StaffMember and the stored StaffContact2 row. The
 * role is stored as a lowercase word and read back through a word-to-index-to-enum pair of
 * switches. The username travels in the jobTitle column, and the photo URL is stored as text and
 * parsed again on the way back.
 */
package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.domain.model.StaffContact;
import com.zenrezo.core.domain.model.StaffMember;

import java.net.MalformedURLException;
import java.net.URL;

public class StaffContactMapper {
    public StaffContact2 toData(StaffContact staffContact) {
        StaffContact2 staffContact2 = new StaffContact2();
        // Because of this cast, only StaffMember instances can be stored; any other StaffContact
        // throws ClassCastException.
        StaffMember staffMember = (StaffMember) staffContact;
        staffContact2.id = staffMember.id;
        staffContact2.name = staffMember.firstName;
        String str = null;
        if (staffMember.role != null) {
            switch (staffMember.role) {
                case ADMINISTRATOR:
                    str = "admin";
                    break;
                case CENTER_MANAGER:
                    str = "manager";
                    break;
                case CRM_MANAGER:
                    str = "crmmanager";
                    break;
                case CRM_OPERATOR:
                    str = "crmoperator";
                    break;
                case OWNER:
                    str = "owner";
                    break;
                case SHOP_OPERATOR:
                    str = "commerce";
                    break;
            }
        }
        staffContact2.level = str;
        staffContact2.phoneNumber = staffMember.phoneNumber;
        staffContact2.email = staffMember.email;
        staffContact2.lastName = staffMember.lastName;
        staffContact2.jobTitle = staffMember.username;
        URL photoUrl = staffMember.photoUrl;
        if (photoUrl != null) {
            staffContact2.imageUrl = photoUrl.toString();
        } else {
            staffContact2.imageUrl = null;
        }
        return staffContact2;
    }

    public StaffContact toDomain(StaffContact2 staffContact2) {
        StaffMember staffMember = new StaffMember();
        staffMember.id = staffContact2.id;
        staffMember.firstName = staffContact2.name;
        StaffContact.Level level = null;
        String levelName = staffContact2.level;
        int index = -1;
        // A contact stored without a level keeps a null level
        if (levelName != null) {
            // For example "crmmanager" gives index 2 and then CRM_MANAGER. An unknown word keeps
            // index -1, matches nothing below and leaves role null.
            switch (levelName) {
                case "crmoperator":
                    index = 3;
                    break;
                case "commerce":
                    index = 5;
                    break;
                case "admin":
                    index = 0;
                    break;
                case "owner":
                    index = 4;
                    break;
                case "crmmanager":
                    index = 2;
                    break;
                case "manager":
                    index = 1;
                    break;
                default:
                    break;
            }
        }
        switch (index) {
            case 0:
                level = StaffContact.Level.ADMINISTRATOR;
                break;
            case 1:
                level = StaffContact.Level.CENTER_MANAGER;
                break;
            case 2:
                level = StaffContact.Level.CRM_MANAGER;
                break;
            case 3:
                level = StaffContact.Level.CRM_OPERATOR;
                break;
            case 4:
                level = StaffContact.Level.OWNER;
                break;
            case 5:
                level = StaffContact.Level.SHOP_OPERATOR;
                break;
        }
        staffMember.role = level;
        staffMember.phoneNumber = staffContact2.phoneNumber;
        staffMember.email = staffContact2.email;
        staffMember.lastName = staffContact2.lastName;
        staffMember.username = staffContact2.jobTitle;
        // A stored value that is not a valid URL leaves photoUrl null rather than failing the
        // whole conversion.
        try {
            staffMember.photoUrl = new URL(staffContact2.imageUrl);
        } catch (MalformedURLException e) {
            staffMember.photoUrl = null;
        }
        return staffMember;
    }
}
