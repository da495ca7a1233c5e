/*
 * Only a holder for OptionPickerListener; the listener receives a bare position, so the caller
 * maps it back to its own option list.
 */
package me.melnedor.base.utils;

/**
 * The option pickers of the other version's forms (gender, relationship, kinship).
 */
public final class OptionPickers {

    public interface OptionPickerListener {
        /** The position of the option picked. */
        void onOptionSelected(int position);
    }

    private OptionPickers() {
    }
}
