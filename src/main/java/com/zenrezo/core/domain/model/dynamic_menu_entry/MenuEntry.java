/*
 * Holds the fields every menu entry shares, plus the two helpers that fill them from a REST button
 * item. MenuEntryParser.fillEntry reads the item into a MenuEntryBuilder, turning paths into File
 * objects and date strings into Date values with an RFC 3339 parser. A subclass builder then calls
 * applyTo on a new entry of its own type. applyTo validates the name, fills in file defaults and
 * copies all six fields across.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.parser.utils.date.DatePatternFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.rest.entity.ButtonItem;
import java.io.File;
import java.util.Date;

// Domain Entity for Menu Entries
public abstract class MenuEntry {
    public String name;
    public File primaryFile;
    public File secondaryFile;
    public Date startDate;
    public Date endDate;
    public String description;

    protected MenuEntry(){

    }

    /**
     * Although private, these setters are reachable from the nested MenuEntryBuilder, because
     * nested classes share the enclosing class's private access.
     */
    private void setName(String name) {
        this.name = name;
    }

    private void setPrimaryFile(File primaryFile) {
        this.primaryFile = primaryFile;
    }

    private void setSecondaryFile(File secondaryFile) {
        this.secondaryFile = secondaryFile;
    }

    private void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    private void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Utility class to create Menu Entries from Rest API data
     * */
    public static class MenuEntryParser{

        /**
         * The field is public and non-final, so a caller may swap in another DatePatternFormat
         * before calling fillEntry.
         */
        public DatePatternFormat dateParser;

        public MenuEntryParser(){
            this.dateParser = new Rfc3339DateFormat();
        }

        /**
         * Returns the same builder it was given, so subclass parsers can cast it back to their own
         * builder type.
         */
        public MenuEntryBuilder fillEntry(ButtonItem buttonItem, MenuEntryBuilder builder) {
            builder.name(buttonItem.getName());

            if(buttonItem.getImageFileDirectory() != null){
                builder.primaryFile(new File(buttonItem.getImageFileDirectory()));
            }

            if(buttonItem.getPressedFileDirectory() != null){
                builder.secondaryFile(new File(buttonItem.getPressedFileDirectory()));
            }

            // Null and empty date strings are both skipped, which leaves the builder date null
            // instead of passing an empty string to the parser.
            if(buttonItem.getStartDate() != null && !buttonItem.getStartDate().isEmpty() ){
                builder.startDate(dateParser.parse(buttonItem.getStartDate()));
            }
            if( buttonItem.getEndDate() != null && !buttonItem.getEndDate().isEmpty() ){
                builder.endDate(dateParser.parse(buttonItem.getEndDate()));
            }
            // The description slot receives the item's view type.
            builder.description(buttonItem.getViewType());


            return builder;
        }

    }

    /**
     * Utility class to build the Menu Entries properly
     * */
    public static class MenuEntryBuilder{
        public String name;
        public File primaryFile;
        public File secondaryFile;
        public Date startDate;
        public Date endDate;
        public String description;

        public MenuEntryBuilder(){

        }

        /**
         * Returns the entry it was passed, which lets subclass builders cast the result back to
         * the concrete type they created.
         */
        public MenuEntry applyTo(MenuEntry entry){
            if (name == null || name.isEmpty()){
                throw new IllegalStateException("Menu entry name must not be empty nor null");
            }

            // These defaults are written back into the builder's own fields. Example: with no
            // files set, primary becomes the empty-path File and secondary refers to that same
            // File object.
            if(primaryFile == null)
                primaryFile = new File("");


            if(secondaryFile == null)
                secondaryFile = primaryFile;

            entry.setName(this.name);
            entry.setPrimaryFile(this.primaryFile);
            entry.setSecondaryFile(this.secondaryFile);
            entry.setStartDate(this.startDate);
            entry.setEndDate(this.endDate);
            entry.setDescription(this.description);
            return entry;
        }

        public MenuEntryBuilder name(String name) {
            this.name = name;
            return this;
        }

        public MenuEntryBuilder primaryFile(File primaryFile) {
            this.primaryFile = primaryFile;
            return this;
        }

        public MenuEntryBuilder secondaryFile(File secondaryFile) {
            this.secondaryFile = secondaryFile;
            return this;
        }

        public MenuEntryBuilder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public MenuEntryBuilder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public MenuEntryBuilder description(String description) {
            this.description = description;
            return this;
        }
    }

    private void setDescription(String description) {
        this.description = description;
    }
}
