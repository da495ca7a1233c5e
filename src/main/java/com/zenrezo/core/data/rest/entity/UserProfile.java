/*
 * Holds a user profile as Gson reads it from JSON, and is also a mutable object whose setters
 * change fields in place. Besides personal details, it carries boolean consent and notification
 * flags, building, commerce and campaign links, and a list of UserType entries. If the object is
 * written back with Gson, the same annotated keys are used.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    /**
     * These flags, like eula and email_notifications below, are primitive booleans, so an absent
     * key reads as false and cannot be told apart from an explicit false.
     */
    @SerializedName("accepted_gdpr_disclaimer")
    public boolean acceptedGdprDisclaimer;
    @SerializedName("accepted_location_for_analysis")
    public boolean acceptedLocationForAnalysis;
    @SerializedName("accepted_location_for_offers")
    public boolean acceptedLocationForOffers;
    @SerializedName("bdate")
    public String birthDate;
    /**
     * buildingId and commerceId default to zero when their keys are absent, so an omitted link and
     * an id of zero look the same.
     */
    @SerializedName("building_id")
    public long buildingId;
    /**
     * campaignIds has no initializer, so it is null when the key is absent, unlike userTypes.
     */
    @SerializedName("campaign_ids")
    public List<Long> campaignIds;
    @SerializedName("code")
    public String code;
    @SerializedName("commerce_id")
    public long commerceId;
    /**
     * The JSON keys cp, dni, mstatus and bdate differ from the field names, so the annotation
     * value is what must match the JSON.
     */
    @SerializedName("cp")
    public String postalCode;
    @SerializedName("dni")
    public String dni;
    @SerializedName("eula")
    public boolean eula;
    @SerializedName("email")
    public String email;
    @SerializedName("email_notifications")
    public boolean emailNotifications;
    /**
     * userId is an int while the other ids here are long, so an id above 2147483647 in the JSON
     * makes Gson fail to read the profile.
     */
    @SerializedName("id")
    public int userId;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("job_title")
    public String jobTitle;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("mstatus")
    public String maritalStatus;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("sex")
    public String sex;
    /**
     * The list starts as an empty ArrayList. Gson keeps it when the key is absent, because it
     * builds the object through the no-argument constructor, but an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("user_types")
    public List<UserType> userTypes = new ArrayList<>();

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public long getCommerceId() {
        return commerceId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this profile.
     */
    public List<UserType> getUserTypes() {
        return userTypes;
    }

    public String getDni() {
        return dni;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isEmailNotifications() {
        return emailNotifications;
    }

    public boolean isEula() {
        return eula;
    }

    public boolean isAcceptedGdprDisclaimer() {
        return acceptedGdprDisclaimer;
    }

    public boolean isAcceptedLocationForAnalysis() {
        return acceptedLocationForAnalysis;
    }

    public boolean isAcceptedLocationForOffers() {
        return acceptedLocationForOffers;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setEula(boolean eula) {
        this.eula = eula;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAcceptedLocationForAnalysis(boolean acceptedLocationForAnalysis) {
        this.acceptedLocationForAnalysis = acceptedLocationForAnalysis;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getPhone() {
        return phone;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCommerceId(long commerceId) {
        this.commerceId = commerceId;
    }

    public void setAcceptedGdprDisclaimer(boolean acceptedGdprDisclaimer) {
        this.acceptedGdprDisclaimer = acceptedGdprDisclaimer;
    }

    public List<Long> getCampaignIds() {
        return campaignIds;
    }

    public void setAcceptedLocationForOffers(boolean acceptedLocationForOffers) {
        this.acceptedLocationForOffers = acceptedLocationForOffers;
    }

    public void setEmailNotifications(boolean emailNotifications) {
        this.emailNotifications = emailNotifications;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through getCampaignIds.
     */
    public void setCampaignIds(List<Long> campaignIds) {
        this.campaignIds = campaignIds;
    }
}
