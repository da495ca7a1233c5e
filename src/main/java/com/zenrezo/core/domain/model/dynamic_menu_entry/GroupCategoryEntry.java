/*
 * Builds the group kind of category entry. parse runs the category fillEntry on a new
 * GroupCategoryBuilder, and build passes a new GroupCategoryEntry to buildInto, which copies the
 * fields and checks the id.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;

public class GroupCategoryEntry extends CategoryEntry {
    public GroupCategoryEntry(){
        super();
    }

    public static class GroupCategoryParser extends CategoryParser {
        public GroupCategoryBuilder parse(ButtonItem buttonItem){
            return (GroupCategoryBuilder) fillEntry(buttonItem, new GroupCategoryBuilder());
        }
    }

    public static class GroupCategoryBuilder extends CategoryBuilder {
        public GroupCategoryEntry build() {
            return (GroupCategoryEntry) buildInto(new GroupCategoryEntry());
        }
    }
}
