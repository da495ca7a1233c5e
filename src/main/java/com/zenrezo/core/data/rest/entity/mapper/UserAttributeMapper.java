/*
 * Converts user types between the REST entity and the domain model in both directions. The
 * entity's code and language fields pair with the domain type's code and typeName.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.UserType;
import com.zenrezo.core.domain.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserAttributeMapper implements Mapper<UserType, User.UserType> {

    /**
     * A null or empty domain list gives an empty entity list, never null. Each domain id, code and
     * typeName is copied into a new entity.
     */
    public List<UserType> toEntities(List<User.UserType> domains) {
        List<UserType> types = new ArrayList<>();
        if (domains != null) {
            for (User.UserType domain : domains) {
                UserType entity = new UserType();
                entity.setUserTypeId(domain.id);
                entity.setCode(domain.getCode());
                entity.setLanguage(domain.typeName);
                types.add(entity);
            }
        }
        return types;
    }

    /**
     * A null input returns an empty list. Each entity is built through UserTypeBuilder, with its
     * language text stored as the domain typeName.
     */
    public List<User.UserType> toDomains(List<UserType> entities) {
        List<User.UserType> types = new ArrayList<>();
        if (entities != null) {
            for (UserType entity : entities) {
                User.UserType.UserTypeBuilder builder = new User.UserType.UserTypeBuilder();
                builder.userType.id = entity.getUserTypeId();
                builder.userType.typeCode = entity.getCode();
                builder.userType.typeName = entity.getLanguage();
                types.add(builder.build());
            }
        }

        return types;
    }
}
