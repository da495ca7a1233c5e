/*
 * Abstract DBFlow base for contact rows with id, name, job title, image URL and phone number. Its
 * jobTitle, imageUrl and phoneNumber names match the columns ContactMigration adds.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public abstract class ContactBaseModel extends BaseModel {

    public long id;

    public String name;

    public String jobTitle;

    public String imageUrl;

    public String phoneNumber;

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
