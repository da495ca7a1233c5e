/*
 * Personal contact record with name, reach details, birthday and relation data.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;

public class Contact {
    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
    public Date birthday;
    public String address;
    public String gender;
    public String kinship;
    public String additionalInfo;

    public Date getBirthday() {
        return this.birthday;
    }

    public String getFullName() {
        String fullName = this.firstName;

        // lastName must be non-null; an empty one adds no space, so "Jo" with "" yields "Jo" and
        // with "Lee" yields "Jo Lee".
        if (!this.lastName.isEmpty()) {
            fullName += " " + this.lastName;
        }

        return fullName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getEmail() {
        return this.email;
    }
}
