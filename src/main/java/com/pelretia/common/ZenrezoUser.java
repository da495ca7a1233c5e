/*
 * Fields are public and most have getters. Gender and marital status are exported as their enum
 * constant names, or null when unset. equals and hashCode use the same nine profile fields, so a
 * user kept in a hash-based collection stays findable after setToken, setUserId or setForceLogout
 * run.
 */
package com.pelretia.common;

import java.util.Objects;

/**
 * A user of the platform, handed to {@link Zenrezo#setUser}. The SDK stores it as JSON and adds
 * the token and user id the user API gives it.
 */
public class ZenrezoUser {
    public String email;
    public String password;
    public String name;
    public UserGender gender;
    public String cityCode;
    public UserMaritalStatus maritalStatus;
    public String birthday;
    public boolean anonymous;
    public String userCode;

    public String token;
    public String userId;
    /**
     * Has a setter but no getter, and takes no part in equality.
     */
    public boolean forceLogout;

    /**
     * Only email and password are set here; every other field starts as null or false and is
     * assigned directly.
     */
    public ZenrezoUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Changing the password changes equality and the hash, so do not change it while the user is a
     * key in a hash-based collection.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return gender != null ? gender.name() : null;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getMaritalStatus() {
        return maritalStatus != null ? maritalStatus.name() : null;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setForceLogout(boolean forceLogout) {
        this.forceLogout = forceLogout;
    }

    /**
     * Same user data; the token and user id the API gave are not compared.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        // Compares getClass rather than using instanceof, so a subclass never equals a plain
        // ZenrezoUser and equals stays symmetric.
        if (obj == null || getClass() != obj.getClass())
            return false;

        ZenrezoUser that = (ZenrezoUser) obj;

        // Enums are compared with ==, since each constant is a single instance; nullable strings
        // go through Objects.equals.
        return anonymous == that.anonymous && Objects.equals(email, that.email)
                && Objects.equals(password, that.password) && Objects.equals(name, that.name)
                && gender == that.gender && Objects.equals(cityCode, that.cityCode)
                && maritalStatus == that.maritalStatus && Objects.equals(birthday, that.birthday)
                && Objects.equals(userCode, that.userCode);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal users always have equal hashes.
        return Objects.hash(email, password, name, gender, cityCode, maritalStatus, birthday, anonymous, userCode);
    }
}
