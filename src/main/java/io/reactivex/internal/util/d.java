/*
 * Keeps a set of non-null elements in an open-addressing table with linear probing. a(T) hashes a
 * key, probes for an equal or empty slot, and doubles the table once the count c reaches threshold
 * d. a(int, T[], int) removes the entry at an already found slot and shifts later entries back.
 * The static a(int) spreads hash codes before they are masked with b.
 */
package io.reactivex.internal.util;

import androidx.transition.x;

public final class d<T> {

    public final float a;

    public T[] e;

    public int b;

    public int d;

    public int c;

    public d() {
        this.a = 0.75f;

        int tableLength = x.e(16);
        // b serves as a bit mask, so indexing needs a power-of-two length; with 16 slots b is 15
        // and d is 12.
        b = tableLength - 1;
        d = (int) (tableLength * 0.75f);
        e = (T[]) new Object[tableLength];
    }

    /**
     * Adds an element if not already present.
     *
     * @param key the key
     * @return true if the set was modified
     */
    public boolean a(T key) {

        T[] t = e;
        int m = b;
        // A null key throws at hashCode, and null also marks an empty slot.
        int i = a(key.hashCode()) & m;
        T current = t[i];
        if (current != null) {
            if (current.equals(key)) {
                return false;
            }

            // The probe always ends, because growth keeps the count below the length, so an empty
            // slot exists.
            for (; ; ) {
                i = (i + 1) & m;
                current = t[i];
                if (current == null) {
                    break;
                }
                if (current.equals(key)) {
                    return false;
                }
            }
        }

        t[i] = key;
        if (++c >= d) {
            // double the table and re-insert every element
            int length = t.length;

            // With 16 slots, the 12th add doubles the table to 32 slots with mask 31 and threshold
            // 24.
            int newCapacity = length << 1;
            int newMask = newCapacity - 1;
            Object[] n = new Object[newCapacity];

            int left = c;

            // Scanning down from the old end, each of the c entries is re-hashed into n; left
            // stops the scan after the last entry, so lower empty slots are not visited.
            while (true) {
                --left;
                while (t[--length] == null) {
                }

                int idx = a(t[length].hashCode()) & newMask;
                if (n[idx] != null) {
                    for (; ; ) {
                        idx = (idx + 1) & newMask;
                        if (n[idx] == null) {
                            break;
                        }
                    }
                }
                n[idx] = t[length];

                if (left == 0) {
                    break;
                }
            }

            this.b = newMask;
            this.d = (int) (newCapacity * this.a);
            this.e = (T[]) n;
        }
        return true;
    }

    public boolean a(int i, T[] t, int m) {
        // The caller must already have found the element at slot i; the count drops before the
        // shift.
        c--;

        int j = i;
        T current;
        for (; ; ) {
            j = (j + 1) & m;
            current = t[j];
            if (current == null) {
                break;
            }
            int k = a(current.hashCode()) & m;
            // The entry at j may fill hole i only if its home slot k is not cyclically within (i,
            // j]. For example, with mask 7 and the hole at 2, an entry at 4 with home 3 stays put,
            // while one with home 1 moves to 2 and the hole becomes 4.
            if ((i <= j) ? ((i >= k) || (k > j)) : ((i >= k) && (k > j))) {
                t[i] = current;
                i = j;
            }
        }
        t[i] = null;
        return true;
    }

    public static int a(int seed) {
        // Multiplying and then xoring the high half into the low half makes the low bits, which
        // the mask keeps, depend on all bits of the hash code.
        seed *= 0x9e3779b9;
        return seed ^ (seed >>> 16);
    }
}
