/*
 * Declares a Mapper from Commerce entities to Shop domain objects, with no methods.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.Commerce;
import com.zenrezo.core.domain.model.Shop;

public class SettingsMapper implements Mapper<Commerce, Shop> {
}
