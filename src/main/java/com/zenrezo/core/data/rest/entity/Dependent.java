package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.domain.model.Contact;

public class Dependent {
    @SerializedName("name")
    public String name;
    @SerializedName("bdate")
    public String birthDate;
    @SerializedName("relationship")
    public String relationship;
    @SerializedName("sex")
    public String sex;
    @SerializedName("notes")
    public String notes;

    public String getNotes() {
        return notes;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getSex() {
        return sex;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getName() {
        return name;
    }


    public Contact toDomainModel() {
        Contact contact = new Contact();
        contact.firstName = getName();
        // The JSON carries a single name, so it goes to firstName and lastName is set to an empty
        // string.
        contact.lastName = "";
        contact.birthday = new Iso8601DateFormat().parse(getBirthDate());
        // A switch on a null String throws NullPointerException, so this method needs both
        // relationship and sex present. An unlisted relationship, for example "sibling", becomes
        // "other".
        switch (getRelationship()) {
            case "child":
                contact.kinship = "child";
                break;
            case "nephew_niece":
                contact.kinship = "nibling";
                break;
            case "grandchild":
                contact.kinship = "grandchild";
                break;
            default:
                contact.kinship = "other";
                break;
        }

        switch (getSex()) {
            case "H":
                contact.gender = "male";
                break;
            case "M":
                contact.gender = "female";
                break;
            // Only "M" yields female; "H" and any other value, for example "X", yield male.
            default:
                contact.gender = "male";
                break;
        }
        contact.additionalInfo = getNotes();
        return contact;
    }
}
