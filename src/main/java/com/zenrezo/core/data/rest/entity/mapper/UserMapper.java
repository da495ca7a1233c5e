package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.parser.exception.InvalidUrlException;
import com.zenrezo.core.data.parser.exception.UnknownGenderException;
import com.zenrezo.core.data.parser.exception.UnknownRelationshipStatusException;
import com.zenrezo.core.data.parser.utils.EmailValidator;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.rest.entity.UserProfile;
import com.zenrezo.core.data.rest.entity.UserType;
import com.zenrezo.core.domain.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserMapper {

    public UserAttributeMapper attributeMapper;
    public EmailValidator parserUtils;
    public Iso8601DateFormat dateFormatter;

    public UserMapper(UserAttributeMapper attributeMapper, EmailValidator parserUtils,
                      Iso8601DateFormat dateFormatter) {
        this.attributeMapper = attributeMapper;
        this.parserUtils = parserUtils;
        this.dateFormatter = dateFormatter;
    }

    public User toDomain(UserProfile entity) {
        // The User is created from the email together with the validator, before any other field
        // is read.
        User domain = new User(entity.getEmail(), parserUtils);
        URL url = null;
        Date birthday = null;
        User.Gender gender = null;
        User.RelationshipStatus status = null;
        // Unlike the staff mapper, a malformed image URL here aborts the mapping with
        // InvalidUrlException. A null image URL simply leaves imageUrl null.
        if (entity.getImageUrl() != null) {
            try {
                url = new URL(entity.getImageUrl());
            } catch (MalformedURLException e) {
                throw new InvalidUrlException(entity.getImageUrl());
            }
        }

        // The birth date is only parsed when present. A null date leaves birthday null.
        if (entity.getBirthDate() != null) {
            birthday = dateFormatter.parse(entity.getBirthDate());
        }

        // Only "H" and "M" are accepted, mapping to MALE and FEMALE. Any other non-null code
        // throws UnknownGenderException, while null leaves gender null.
        if (entity.getSex() != null) {
            switch (entity.getSex()) {
                case "H":
                    gender = User.Gender.MALE;
                    break;
                case "M":
                    gender = User.Gender.FEMALE;
                    break;
                default:
                    throw new UnknownGenderException(entity.getSex());
            }
        }

        // Accepted codes are "S", "P" and "F". Anything else throws
        // UnknownRelationshipStatusException, and null leaves the status unset.
        if (entity.getMaritalStatus() != null) {
            switch (entity.getMaritalStatus()) {
                case "S":
                    status = User.RelationshipStatus.SINGLE;
                    break;
                case "P":
                    status = User.RelationshipStatus.TAKEN;
                    break;
                case "F":
                    status = User.RelationshipStatus.FAMILY;
                    break;
                default:
                    throw new UnknownRelationshipStatusException(entity.getMaritalStatus());
            }
        }

        // Null or empty user types both produce an empty list, so the addAll further down always
        // receives a non-null list.
        List<UserType> userTypeEntities = entity.getUserTypes();
        List<com.zenrezo.core.domain.model.User.UserType> userTypes =
                userTypeEntities != null && !userTypeEntities.isEmpty() ? attributeMapper.toDomains(userTypeEntities) :
                        new ArrayList<>();

        domain.id = entity.getUserId();
        domain.name = entity.getName();
        domain.lastName = entity.getLastName();
        domain.jobTitle = entity.getJobTitle();
        domain.shopId = entity.getCommerceId();
        domain.code = entity.getCode();
        domain.imageUrl = url;
        domain.birthday = birthday;
        domain.gender = gender;
        domain.zipCode = entity.getPostalCode();
        domain.relationshipStatus = status;
        domain.userTypes.addAll(userTypes);
        domain.acceptedEula = entity.isEula();
        domain.loyaltyCard = false;
        domain.vatNumber = entity.getDni();
        domain.phoneNumber = entity.getPhone();
        domain.buildingRef = entity.getBuildingId();
        domain.shopIds = entity.getCampaignIds();
        domain.acceptedEmailCommunications = entity.isEmailNotifications();
        domain.acceptedGdprDisclaimer = entity.isAcceptedGdprDisclaimer();
        domain.acceptedLocationForOffers = entity.isAcceptedLocationForOffers();
        domain.acceptedLocationForAnalysis = entity.isAcceptedLocationForAnalysis();
        return domain;
    }

    public UserProfile toEntity(User domain) {
        UserProfile entity = new UserProfile();
        entity.setUserId(domain.id);
        entity.setName(domain.name);
        entity.setLastName(domain.lastName);
        entity.setJobTitle(domain.jobTitle);
        entity.setCommerceId(domain.shopId);
        entity.setCode(domain.code);
        entity.email = domain.email;
        // Without an image URL or birthday, the matching entity field is not set at all.
        if (domain.imageUrl != null) {
            entity.setImageUrl(domain.imageUrl.toString());
        }

        if (domain.birthday != null) {
            entity.setBirthDate(dateFormatter.format(domain.birthday));
        }

        String sex = null;
        if (domain.gender != null) {
            switch (domain.gender) {
                case MALE:
                    sex = "H";
                    break;
                case FEMALE:
                    sex = "M";
                    break;
            }
        }
        entity.setSex(sex);

        entity.setPostalCode(domain.zipCode);
        String relationshipStatus = null;
        if (domain.relationshipStatus != null) {
            // SINGLE, TAKEN and FAMILY become "S", "P" and "F". A null status sets a null marital
            // status.
            switch (domain.relationshipStatus) {
                case SINGLE:
                    relationshipStatus = "S";
                    break;
                case TAKEN:
                    relationshipStatus = "P";
                    break;
                case FAMILY:
                    relationshipStatus = "F";
                    break;
            }
        }
        entity.setMaritalStatus(relationshipStatus);
        entity.setEula(domain.acceptedEula);
        List<com.zenrezo.core.domain.model.User.UserType> domainUserTypes = domain.userTypes;
        // The converted types are added to the list the new entity returns from getUserTypes, so
        // that list must be non-null and modifiable. An empty domain list adds nothing.
        if (domainUserTypes != null && !domainUserTypes.isEmpty()) {
            entity.getUserTypes().addAll(attributeMapper.toEntities(domainUserTypes));
        }
        entity.setDni(domain.vatNumber);
        entity.setPhone(domain.phoneNumber);
        entity.setBuildingId(domain.buildingRef);
        entity.setCampaignIds(domain.shopIds);
        entity.setEmailNotifications(domain.acceptedEmailCommunications);
        entity.setAcceptedGdprDisclaimer(domain.acceptedGdprDisclaimer);
        entity.setAcceptedLocationForOffers(domain.acceptedLocationForOffers);
        entity.setAcceptedLocationForAnalysis(domain.acceptedLocationForAnalysis);

        return entity;
    }
}
