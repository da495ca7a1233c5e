/*
 * Declares a class whose constructor takes an IdentityMapper and stores no fields.
 */
package com.zenrezo.core.data.parser;

import com.zenrezo.core.data.rest.entity.mapper.IdentityMapper;

public class RestMapperHolder {

    public RestMapperHolder(IdentityMapper identityMapper) {
    }
}
