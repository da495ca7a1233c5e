/*
 * Creates a SimpleMenuEntry from a button item using only the shared fields. parse returns a
 * builder filled by fillEntry, and build applies it to a new entry, throwing IllegalStateException
 * when the name is missing or empty.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class SimpleMenuEntry extends MenuEntry {

    public SimpleMenuEntry(){
        super();
    }

    public static class SimpleMenuEntryParser extends MenuEntryParser {
        public SimpleMenuEntryBuilder parse(ButtonItem buttonItem){
            SimpleMenuEntryBuilder builder = new SimpleMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);
            return builder;
        }
    }

    public static class SimpleMenuEntryBuilder extends MenuEntryBuilder{
        public SimpleMenuEntry build() {

            SimpleMenuEntry entry = (SimpleMenuEntry) super.applyTo(new SimpleMenuEntry());

            return entry;
        }
    }

}
