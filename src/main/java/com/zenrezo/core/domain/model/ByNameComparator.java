/*
 * Orders ItemSummary objects by name in natural String order.
 */
package com.zenrezo.core.domain.model;

import java.util.Comparator;

public class ByNameComparator implements Comparator {

    /**
     * The Shop argument is neither stored nor used.
     */
    public ByNameComparator(Shop shop) {

    }

    @Override
    public int compare(Object obj1, Object obj2) {
        ItemSummary c1 = (ItemSummary) obj1;
        ItemSummary c2 = (ItemSummary) obj2;

        return c1.name.compareTo(c2.name);
    }
}
