/*
 * Declares a Mapper from Object to Object with no members.
 */
package com.zenrezo.core.data.rest.entity.mapper;

public class IdentityMapper implements Mapper<Object, Object> {
}
