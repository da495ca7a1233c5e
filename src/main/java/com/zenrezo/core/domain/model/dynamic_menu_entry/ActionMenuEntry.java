/*
 * Turns a REST button item into an ActionMenuEntry. The parser copies the shared fields into a new
 * builder through the base fillEntry, and build validates those fields and writes them onto a
 * fresh entry.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class ActionMenuEntry extends MenuEntry {

    public ActionMenuEntry(){
        super();
    }

    public static class ActionMenuEntryParser extends MenuEntryParser {
        public ActionMenuEntryBuilder parse(ButtonItem buttonItem){
            ActionMenuEntryBuilder builder = new ActionMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);
            return builder;
        }
    }

    public static class ActionMenuEntryBuilder extends MenuEntryBuilder{
        public ActionMenuEntry build() {

            // The cast holds because applyTo returns the same entry it was given.
            ActionMenuEntry entry = (ActionMenuEntry) super.applyTo(new ActionMenuEntry());

            return entry;
        }
    }

}
