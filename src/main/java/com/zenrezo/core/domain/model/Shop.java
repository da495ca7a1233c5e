/*
 * Shop contact details together with its items and extra attributes.
 */
package com.zenrezo.core.domain.model;

import java.util.List;

public class Shop {
    public long id;
    public String name;
    public String address;
    public String phone;
    public String email;
    public String website;
    public List<ItemSummary> items;
    public List<ExtraAttribute> attributes;

    /**
     * An id of -1 marks a temporary shop.
     */
    public boolean isTemporary() {
        return this.id == - 1;
    }
}
