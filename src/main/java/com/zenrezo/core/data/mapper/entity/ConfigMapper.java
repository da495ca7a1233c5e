/*
 * Declares a Mapper between UserTypeModel and UserType that has only a no-argument constructor.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.data.rest.entity.UserType;

public class ConfigMapper implements Mapper<UserTypeModel, UserType> {

    public ConfigMapper() {
    }
}
