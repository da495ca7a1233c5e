/*
 * Both properties point at the same name column, so the store listing is filtered and sorted on
 * one column.
 */
package com.zenrezo.core.data.db.query;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the store listing (ProposalQuery.buildActiveQuery, where the store table is "S") that
 * the store use cases filter and sort on. Stores are listed by name.
 */
public final class StoreTable {

    public static final Property<String> name = ProposalQuery.nameColumn;

    /**
     * Sorting has its own property, so a different sort order can be set here without changing the
     * name filter.
     */
    public static final Property<String> sortOrder = ProposalQuery.nameColumn;

    private StoreTable() {
    }
}
