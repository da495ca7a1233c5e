/*
 * Builds the secondary kind of category entry. parse fills a new SecondaryCategoryBuilder through
 * the category fillEntry, and build passes a new SecondaryCategoryEntry to buildInto, which
 * applies and checks the fields.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class SecondaryCategoryEntry extends CategoryEntry {
    public SecondaryCategoryEntry(){
        super();
    }

    public static class SecondaryCategoryParser extends CategoryParser {
        public SecondaryCategoryBuilder parse(ButtonItem buttonItem){
            return (SecondaryCategoryBuilder) fillEntry(buttonItem, new SecondaryCategoryBuilder());
        }
    }

    public static class SecondaryCategoryBuilder extends CategoryBuilder {
        public SecondaryCategoryEntry build() {
            return (SecondaryCategoryEntry) buildInto(new SecondaryCategoryEntry());
        }
    }
}
