/*
 * Converts a button item into a BasicMenuEntry by filling a BasicMenuEntryBuilder with the shared
 * fields only. build hands a new entry to applyTo, which checks the name and sets the file
 * defaults.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class BasicMenuEntry extends MenuEntry {

    public BasicMenuEntry(){
        super();
    }

    public static class BasicMenuEntryParser extends MenuEntryParser {
        public BasicMenuEntryBuilder parse(ButtonItem buttonItem){
            BasicMenuEntryBuilder builder = new BasicMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);
            return builder;
        }
    }

    public static class BasicMenuEntryBuilder extends MenuEntryBuilder{
        public BasicMenuEntry build() {
            BasicMenuEntry entry = (BasicMenuEntry) super.applyTo(new BasicMenuEntry());

            return entry;
        }
    }

}
