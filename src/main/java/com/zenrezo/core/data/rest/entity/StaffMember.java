/*
 * Maps a staff member JSON object through Gson; every field has a getter, none has a setter, and
 * nothing is derived.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class StaffMember {
    @SerializedName("email")
    public String email;
    /**
     * The id keeps the plain field name id, and an absent key leaves it at zero.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("job_title")
    public String jobTitle;
    /**
     * lastName binds the key lastname, whereas UserProfile binds last_name, so the two classes
     * read differently shaped JSON.
     */
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("level")
    public String level;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
