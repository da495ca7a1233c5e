/*
 * Builds a menu entry that carries a staff contact id in addition to the shared fields. The parser
 * copies the base fields and the item's staff id into a StaffContactBuilder. build applies them to
 * a new entry and rejects negative ids.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class StaffContactEntry extends MenuEntry {
    public long staffContactId;

    private StaffContactEntry(StaffContactBuilder builder){
        super();
    }

    public StaffContactEntry(){
        super();
    }

    public static class StaffContactParser extends MenuEntryParser {
        public StaffContactBuilder parse(ButtonItem buttonItem){
            StaffContactBuilder builder = new StaffContactBuilder();
            super.fillEntry(buttonItem, builder);

            builder.staffContactId(buttonItem.getStaffId());
            return builder;
        }
    }

    public static class StaffContactBuilder extends MenuEntryBuilder{
        public long staffContactId;
        public StaffContactEntry build() {

            StaffContactEntry entry = new StaffContactEntry(this);

            super.applyTo(entry);

            // This check runs after applyTo has already filled the base fields. An id that was
            // never set stays 0 and is accepted.
            if(staffContactId<0)
                throw new IllegalStateException("Invalid staff contact ID: "+this.staffContactId);

            entry.staffContactId = this.staffContactId;
            return entry;
        }

        public StaffContactBuilder staffContactId(long staffContactId) {
            this.staffContactId = staffContactId;
            return this;
        }
    }
}
