package com.zenrezo.core.data.rest.entity.mapper;

/**
 * A base interface for a Rest entity data mapper.
 *
 * @param <E> The entity type.
 * @param <D> The domain object type.
 */
public interface Mapper<E, D> {
}
