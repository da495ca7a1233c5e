/*
 * Maps a button item to an ExternalMenuEntry that holds only the shared fields. parse fills a new
 * builder via fillEntry, and build checks the name and sets the file defaults through applyTo on a
 * fresh entry.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class ExternalMenuEntry extends MenuEntry {

    public ExternalMenuEntry(){
        super();
    }

    public static class ExternalMenuEntryParser extends MenuEntryParser {
        public ExternalMenuEntryBuilder parse(ButtonItem buttonItem){
            ExternalMenuEntryBuilder builder = new ExternalMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);
            return builder;
        }
    }

    public static class ExternalMenuEntryBuilder extends MenuEntryBuilder{
        public ExternalMenuEntry build() {
            ExternalMenuEntry entry = (ExternalMenuEntry) super.applyTo(new ExternalMenuEntry());

            return entry;
        }
    }

}
