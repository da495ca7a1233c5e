/*
 * Holds a user's profile, consent flags, shop links and type memberships. The only constructor
 * demands an email that passes the given EmailValidator and starts with an empty list of user
 * types; every other field is assigned afterwards through its public field. UserType entries are
 * assembled with UserTypeBuilder, which rejects a non-positive id or a blank name or code. equals,
 * hashCode and toString each cover a chosen subset of fields.
 */
package com.zenrezo.core.domain.model;

import com.zenrezo.core.data.parser.exception.InvalidEmailException;
import com.zenrezo.core.data.parser.utils.EmailValidator;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User {

    public int id;
    public String name;
    public String email;
    public String lastName;
    public String jobTitle;
    public long shopId;
    public boolean loyaltyCard;
    public boolean acceptedGdprDisclaimer;
    public boolean acceptedLocationForOffers;
    public boolean acceptedLocationForAnalysis;
    public boolean acceptedEula;
    public String code;
    public URL imageUrl;
    public Gender gender;
    public Date birthday;
    public String zipCode;
    public RelationshipStatus relationshipStatus;
    public String vatNumber;
    public String phoneNumber;
    public long buildingRef;
    public boolean acceptedEmailCommunications;
    public List<Long> shopIds;
    public List<UserType> userTypes;

    /**
     * A null email throws NullPointerException before the validator is consulted, and an email the
     * validator rejects throws InvalidEmailException; in both cases no object is created. id, name
     * and the other fields keep Java defaults until set.
     */
    public User(String email, EmailValidator emailValidator) {
        if (email == null) {
            throw new NullPointerException("email can't be null");


       }
        if (!emailValidator.isValid(email)) {
            throw new InvalidEmailException(email);
        }
        this.email = email;
        // userTypes starts empty rather than null, while shopIds stays null until assigned.
        this.userTypes = new ArrayList<>();
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isAcceptedEula() {
        return acceptedEula;
    }


    /**
     * A named, coded user category; two are equal when id, typeName and typeCode all match, so
     * typeName and typeCode must be non-null on the receiving side.
     */
    public static class UserType {
        public long id;
        public String typeName;
        public String typeCode;

        public UserType() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || UserType.class != o.getClass()) return false;

            UserType userType = (UserType) o;

            if (id != userType.id) return false;
            if (!typeName.equals(userType.typeName)) return false;
            return typeCode.equals(userType.typeCode);

        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int by XOR-ing its high and low halves, then mixes in
            // name and code with factor 31; for id 5 the result is
            // 31*(31*5+h(typeName))+h(typeCode).
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + typeName.hashCode();
            result = 31 * result + typeCode.hashCode();
            return result;
        }

        public static class UserTypeBuilder {
            public UserType userType = new UserType();

            /**
             * Returns the builder's own UserType, not a copy, so later changes through the builder
             * field alter the built object. A zero id, the default, fails the first check.
             */
            public UserType build() {
                if (userType.id <= 0) {
                    throw new IllegalStateException("Invalid message ID: " + userType.id);
                }
                if (userType.typeName == null || userType.typeName.isEmpty()) {
                    throw new IllegalStateException("Type name must not be empty nor null");
                }
                if (userType.typeCode == null || userType.typeCode.isEmpty()) {
                    throw new IllegalStateException("Type code must not be empty nor null");
                }
                return userType;
            }
        }

        public String getCode() {
            return typeCode;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || User.class != o.getClass()) return false;

        User userDomain = (User) o;

        if (shopId != userDomain.shopId) return false;
        if (acceptedEula != userDomain.acceptedEula) return false;
        if (loyaltyCard != userDomain.loyaltyCard) return false;
        if (acceptedGdprDisclaimer != userDomain.acceptedGdprDisclaimer) return false;
        if (acceptedLocationForOffers != userDomain.acceptedLocationForOffers) return false;
        if (acceptedLocationForAnalysis != userDomain.acceptedLocationForAnalysis) return false;
        if (!name.equals(userDomain.name)) return false;
        if (lastName != null ? !lastName.equals(userDomain.lastName) : userDomain.lastName != null)
            return false;
        if (jobTitle != null ? !jobTitle.equals(userDomain.jobTitle) : userDomain.jobTitle != null)
            return false;
        if (!code.equals(userDomain.code)) return false;
        if (!email.equals(userDomain.email)) return false;
        if (imageUrl != null ? !imageUrl.equals(userDomain.imageUrl) : userDomain.imageUrl != null)
            return false;
        if (birthday != null ? !birthday.equals(userDomain.birthday) : userDomain.birthday != null)
            return false;
        if (gender != userDomain.gender) return false;
        if (zipCode != null ? !zipCode.equals(userDomain.zipCode) : userDomain.zipCode != null)
            return false;
        if (relationshipStatus != userDomain.relationshipStatus) return false;
        if (vatNumber != null ? !vatNumber.equals(userDomain.vatNumber) : userDomain.vatNumber != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(userDomain.phoneNumber) : userDomain.phoneNumber != null)
            return false;
        if (buildingRef != userDomain.buildingRef) return false;
        return userTypes != null ? userTypes.equals(userDomain.userTypes) : userDomain.userTypes == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals except buildingRef, so equal users still share a hash.
        // name, code, email, gender and relationshipStatus must be non-null here or a
        // NullPointerException is thrown.
        int result = name.hashCode();
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (jobTitle != null ? jobTitle.hashCode() : 0);
        result = 31 * result + (int) (shopId ^ (shopId >>> 32));
        result = 31 * result + code.hashCode();
        result = 31 * result + email.hashCode();
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + gender.hashCode();
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        result = 31 * result + relationshipStatus.hashCode();
        result = 31 * result + (acceptedEula ? 1 : 0);
        result = 31 * result + (loyaltyCard ? 1 : 0);
        result = 31 * result + (acceptedGdprDisclaimer ? 1 : 0);
        result = 31 * result + (acceptedLocationForOffers ? 1 : 0);
        result = 31 * result + (acceptedLocationForAnalysis ? 1 : 0);
        result = 31 * result + (vatNumber != null ? vatNumber.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (userTypes != null ? userTypes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserDomain{" +
                "name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", shopId=" + shopId +
                ", code='" + code + '\'' +
                ", email='" + email + '\'' +
                ", imageUrl=" + imageUrl +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", zipCode='" + zipCode + '\'' +
                ", relationshipStatus=" + relationshipStatus +
                ", acceptedEula=" + acceptedEula +
                ", loyaltyCard=" + loyaltyCard +
                ", acceptedEmailCommunications=" + acceptedEmailCommunications +
                ", acceptedGdprDisclaimer=" + acceptedGdprDisclaimer +
                ", acceptedLocationForOffers=" + acceptedLocationForOffers +
                ", acceptedLocationForAnalysis=" + acceptedLocationForAnalysis +
                ", vatNumber='" + vatNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", buildingRef='" + buildingRef + '\'' +
                ", userTypes=" + userTypes +
                '}';
    }

    public enum RelationshipStatus {
        SINGLE, TAKEN, FAMILY, NO_ANSWER
    }

    public enum Gender {
        MALE, FEMALE, NO_ANSWER, OTHER
    }
}
