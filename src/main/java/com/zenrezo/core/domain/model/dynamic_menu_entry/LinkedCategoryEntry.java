/*
 * Builds the linked kind of category entry. parse fills a new LinkedCategoryBuilder through the
 * category fillEntry, and build hands a new LinkedCategoryEntry to buildInto to copy and validate
 * the fields.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class LinkedCategoryEntry extends CategoryEntry  {
    public LinkedCategoryEntry(){
        super();
    }

    public static class LinkedCategoryParser extends CategoryParser {
        public LinkedCategoryBuilder parse(ButtonItem buttonItem) {
            return (LinkedCategoryBuilder) fillEntry(buttonItem, new LinkedCategoryBuilder());
        }
    }

    public static class LinkedCategoryBuilder extends CategoryBuilder {
        public LinkedCategoryEntry build() {
            return (LinkedCategoryEntry) buildInto(new LinkedCategoryEntry());
        }
    }
}
