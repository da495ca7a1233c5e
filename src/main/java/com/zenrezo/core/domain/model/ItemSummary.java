/*
 * Item entry with name, description, amount and its minimum and maximum bounds.
 */
package com.zenrezo.core.domain.model;

public class ItemSummary {
    public long id;
    public String name;
    public String description;
    public long amount;
    public long minAmount;
    public long maxAmount;

    public long getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }
}
