/*
 * Marker interface pairing a database model type M with a REST entity type E.
 */
package com.zenrezo.core.data.mapper.entity;

public interface Mapper<M, E> {

}
