/*
 * Stores items in a chain of arrays of a slots each, with the slot after them linking to the next
 * array. b is the head, d the tail, f the next index in the tail and e the total count, which
 * toString uses to know where to stop.
 */
package io.reactivex.internal.util;

import java.util.ArrayList;
import java.util.List;

public class c {

    public final int a;
    public Object[] b;
    public Object[] d;
    public int f;
    public volatile int e;

    public c(int capacity) {
        this.a = capacity;
    }

    public void a(Object item) {
        int capacity = a;
        // A zero count means nothing has been added yet, so the head array is created here and the
        // item goes at index 0.
        if (e == 0) {
            Object[] array = new Object[capacity + 1];
            b = array;
            d = array;

            array[0] = item;
            f = 1;
            e = 1;

        } else if (f == capacity) {
            Object[] next = new Object[capacity + 1];
            d[capacity] = next;
            d = next;
            next[0] = item;
            f = 1;
            e++;
        } else {
            int ti = f;
            d[ti] = item;
            f = ti + 1;
            e++;
        }
    }

    @Override
    public String toString() {
        int capacity = a;
        int s = e;
        List<Object> list = new ArrayList<>(s + 1);

        Object[] array = b;
        int index = 0;

        for (int i = 0; i < s; i++) {
            list.add(array[index]);
            index++;
            // With capacity 2 and 3 items, the walk reads head[0] and head[1], follows head[2] to
            // the next array and reads its index 0.
            if (index == capacity) {
                array = (Object[]) array[capacity];
                index = 0;
            }
        }

        return list.toString();
    }
}
