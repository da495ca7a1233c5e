/*
 * Extends ContactBaseModel with a store reference, persisted by StoreExtraAttributeAdapter.
 */
package com.zenrezo.core.data.db.model;

public class StoreExtraAttribute extends ContactBaseModel {

    public StoreModel store;

    public StoreExtraAttribute() {

    }
}
