/*
 * Staff account with a role level, contact data and photo URL.
 */
package com.zenrezo.core.domain.model;

import java.net.URL;

public class StaffMember implements StaffContact {
    public long id;
    public String username;
    public Level role;
    public String firstName;
    public String lastName;
    public String email;
    public URL photoUrl;
    public String phoneNumber;

    @Override
    public String toString() {
        return "[" + this.id + ", " + this.username + "] " + this.firstName + " " +
                this.lastName + " (" + this.role.toString() + ")";
    }
}
