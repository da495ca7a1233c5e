/*
 * Base for menu entries that also carry a category id. CategoryParser fills the shared fields and
 * then the id from the button item. A subclass builder passes its own new entry to buildInto,
 * which applies the shared fields, rejects a negative id and copies it.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public abstract class CategoryEntry extends MenuEntry {
    public long categoryId;

    protected CategoryEntry(){
        super();
    }

    public long getCategoryId() {

        return this.categoryId;
    }

    public static class CategoryParser extends MenuEntryParser {
        @Override
        public CategoryBuilder fillEntry(ButtonItem buttonItem, MenuEntryBuilder builder) {
            super.fillEntry(buttonItem, builder);

            // Callers must pass a CategoryBuilder, or this cast throws ClassCastException.
            CategoryBuilder categoryBuilder = (CategoryBuilder) builder;
            categoryBuilder.categoryId(buttonItem.getCategoryId());
            return categoryBuilder;
        }
    }

    public static class CategoryBuilder extends MenuEntryBuilder {
        public long categoryId;

        public CategoryEntry buildInto(CategoryEntry categoryEntry) {
            super.applyTo(categoryEntry);
            // An id that was never set stays 0 and passes this check.
            if (this.categoryId < 0) {
                throw new IllegalStateException("Invalid category ID: " + this.categoryId);
            }
            categoryEntry.categoryId = this.categoryId;
            return categoryEntry;
        }

        public CategoryBuilder categoryId(long categoryId) {
            this.categoryId = categoryId;
            return this;
        }
    }
}
