/*
 * Two long values held together as a mutable pair.
 */
package com.zenrezo.core.domain.model;

public class LongPair {
    public long first;
    public long second;
}
