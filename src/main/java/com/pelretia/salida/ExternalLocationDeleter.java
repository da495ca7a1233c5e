/*
 * Carries an untyped list of uploaded external locations that are to be deleted.
 */
package com.pelretia.salida;

import java.util.List;

/**
 * The uploaded external locations to delete.
 */
public class ExternalLocationDeleter {
    public final List items;

    public ExternalLocationDeleter(List items) {
        this.items = items;
    }
}
