/*
 * Appends values into a chain of arrays: each array holds a values plus one extra last slot that
 * links to the next array, b keeps the first array, and c and d hold the array being filled and
 * its next index.
 */
package io.reactivex.internal.util;

import io.reactivex.functions.o;

public class a<T> {

    public final int a;
    public final Object[] b;

    public Object[] c;
    public int d;

    public a(int capacity) {
        this.a = capacity;
        Object[] array = new Object[capacity + 1];
        this.b = array;
        this.c = array;
    }

    public void a(T value) {
        int capacity = a;
        int pi = d;
        if (pi == capacity) {
            Object[] next = new Object[capacity + 1];
            c[capacity] = next;
            c = next;
            pi = 0;
        }
        c[pi] = value;
        d = ++pi;
    }

    public interface a_2<T> extends o<T> {

    }
}
