/*
 * Plain row object for a staff contact: a numeric id and seven text fields, all public.
 * StaffContactAdapter fills them through these setters when reading a cursor, except imageUrl,
 * which has no setter and is assigned directly.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StaffContact2 extends BaseModel {
    public long id;
    public String email;
    public String level;
    public String name;
    public String lastName;
    public String phoneNumber;
    public String jobTitle;
    public String imageUrl;

    public void setId(long id) {
        this.id = id;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
