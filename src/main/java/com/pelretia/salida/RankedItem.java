/*
 * Comparator ordering RankedItem objects by ascending priority; labels are ignored. Priorities 3
 * and 5 give -1, so 3 sorts first.
 */
package com.pelretia.salida;

import java.util.Comparator;

public class RankedItem implements Comparator<Object> {
    public int priority = 0;
    public String label = "";

    public RankedItem() {
    }

    public RankedItem(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }



    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be RankedItem, or the cast throws ClassCastException.
        RankedItem c1 = (RankedItem) o1;
        RankedItem c2 = (RankedItem) o2;

        if (c1.priority > c2.priority)
            return 1;
        else if (c1.priority < c2.priority)
            return -1;

        return 0;
    }


}
