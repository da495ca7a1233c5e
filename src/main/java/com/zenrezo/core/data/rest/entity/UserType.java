/*
 * Maps a user type JSON object through Gson and gives it value semantics. equals, hashCode and
 * toString all use the id, language and code together, so instances can be compared and kept in
 * hash-based collections.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class UserType {
    @SerializedName("id")
    public long userTypeId;
    @SerializedName("lang")
    public String language;
    @SerializedName("code")
    public String code;

    public void setUserTypeId(long userTypeId) {
        this.userTypeId = userTypeId;
    }

    public long getUserTypeId() {
        return userTypeId;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes instead of using instanceof, so a subclass instance never equals
        // a UserType.
        if (obj == null || UserType.class != obj.getClass()) return false;

        UserType that = (UserType) obj;

        if (userTypeId != that.userTypeId) return false;
        // language and code are dereferenced directly, so comparing an instance whose language or
        // code is null throws NullPointerException.
        if (!language.equals(that.language)) return false;
        return code.equals(that.code);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves. Id 7 gives 7. Id 4294967297,
        // whose high and low halves are both 1, gives 0.
        int result = (int) (userTypeId ^ (userTypeId >>> 32));
        result = 31 * result + language.hashCode();
        result = 31 * result + code.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserTypeEntity{");
        sb.append("id=").append(userTypeId);
        sb.append(", name='").append(language).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getCode() {
        return code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
