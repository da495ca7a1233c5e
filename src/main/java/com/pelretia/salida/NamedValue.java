/*
 * Mutable pair of a name and a double value.
 */
package com.pelretia.salida;

public class NamedValue {
    public String name;
    public double value;

    public NamedValue(String name, double value) {

        this.name = name;
        this.value = value;
    }
}
