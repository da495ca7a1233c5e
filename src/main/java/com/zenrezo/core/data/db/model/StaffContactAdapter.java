/*
 * Maps StaffContact2 objects to the `StaffContactModel` table, one column per field. The id is an
 * ordinary INTEGER primary key that the caller supplies, since no autoincrement accessors appear
 * here, and every insert and update writes it explicitly. The bind methods fill the fixed SQL
 * strings position by position in the order of ALL_COLUMN_PROPERTIES. loadFromCursor reverses that
 * mapping by column name.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StaffContactAdapter extends ModelAdapter {
    /**
     * Holds the primary key, which the caller assigns before insert because the table has no
     * autoincrement.
     */
    public static final Property<Long> ID = new Property<>(StaffContact2.class, "id");

    public static final Property<String> EMAIL = new Property<>(StaffContact2.class, "email");

    public static final Property<String> LEVEL = new Property<>(StaffContact2.class, "level");

    public static final Property<String> NAME = new Property<>(StaffContact2.class, "name");

    public static final Property<String> LAST_NAME = new Property<>(StaffContact2.class, "lastName");

    public static final Property<String> PHONE_NUMBER = new Property<>(StaffContact2.class, "phoneNumber");

    public static final Property<String> JOB_TITLE = new Property<>(StaffContact2.class, "jobTitle");

    public static final Property<String> IMAGE_URL = new Property<>(StaffContact2.class, "imageUrl");

    /**
     * This order, id first and imageUrl last, is the placeholder order of the compiled insert and
     * of the SET list in the update.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, EMAIL, LEVEL, NAME, LAST_NAME, PHONE_NUMBER, JOB_TITLE, IMAGE_URL};

    public StaffContactAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StaffContact2> getModelClass() {
        return StaffContact2.class;
    }

    public final OperatorGroup getPrimaryModelWhere(StaffContact2 model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.id));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The switch matches exact strings, so lookups are case sensitive once the name has been
        // quoted.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`id`": {
                return ID;
            }
            case "`email`": {
                return EMAIL;
            }
            case "`level`": {
                return LEVEL;
            }
            case "`name`": {
                return NAME;
            }
            case "`lastName`": {
                return LAST_NAME;
            }
            case "`phoneNumber`": {
                return PHONE_NUMBER;
            }
            case "`jobTitle`": {
                return JOB_TITLE;
            }
            case "`imageUrl`": {
                return IMAGE_URL;
            }
            default:
                // Any name outside the eight columns, including one from another table, throws
                // here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`StaffContactModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int start) {
        StaffContact2 staffContact2 = (StaffContact2) model;
        databaseStatement.bindLong(1 + start, staffContact2.id);
        databaseStatement.bindStringOrNull(2 + start, staffContact2.email);
        databaseStatement.bindStringOrNull(3 + start, staffContact2.level);
        databaseStatement.bindStringOrNull(4 + start, staffContact2.name);
        databaseStatement.bindStringOrNull(5 + start, staffContact2.lastName);
        databaseStatement.bindStringOrNull(6 + start, staffContact2.phoneNumber);
        databaseStatement.bindStringOrNull(7 + start, staffContact2.jobTitle);
        databaseStatement.bindStringOrNull(8 + start, staffContact2.imageUrl);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        StaffContact2 staffContact2 = (StaffContact2) model;
        // The update has nine placeholders. id fills position 1 as a SET value and position 9 as
        // the WHERE key, so one id both keeps and locates the row.
        databaseStatement.bindLong(1, staffContact2.id);
        databaseStatement.bindStringOrNull(2, staffContact2.email);
        databaseStatement.bindStringOrNull(3, staffContact2.level);
        databaseStatement.bindStringOrNull(4, staffContact2.name);
        databaseStatement.bindStringOrNull(5, staffContact2.lastName);
        databaseStatement.bindStringOrNull(6, staffContact2.phoneNumber);
        databaseStatement.bindStringOrNull(7, staffContact2.jobTitle);
        databaseStatement.bindStringOrNull(8, staffContact2.imageUrl);
        databaseStatement.bindLong(9, staffContact2.id);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        databaseStatement.bindLong(1, ((StaffContact2) model).id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The id is always part of the insert, because nothing else assigns it.
        return "INSERT INTO `StaffContactModel`(`id`,`email`,`level`,`name`,`lastName`,`phoneNumber`,`jobTitle`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `StaffContactModel` SET `id`=?,`email`=?,`level`=?,`name`=?,`lastName`=?,`phoneNumber`=?,`jobTitle`=?,`imageUrl`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StaffContactModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`id`) without AUTOINCREMENT, so inserting an id that is already stored
        // conflicts with the existing row.
        return "CREATE TABLE IF NOT EXISTS `StaffContactModel`(`id` INTEGER, `email` TEXT, `level` TEXT, `name` TEXT, `lastName` TEXT, `phoneNumber` TEXT, `jobTitle` TEXT, `imageUrl` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        StaffContact2 staffContact2 = (StaffContact2) model;
        // Unlike the autoincrement tables, the id goes into the insert values together with all
        // seven text columns.
        contentValues.put("`id`", staffContact2.id);
        contentValues.put("`email`", staffContact2.email);
        contentValues.put("`level`", staffContact2.level);
        contentValues.put("`name`", staffContact2.name);
        contentValues.put("`lastName`", staffContact2.lastName);
        contentValues.put("`phoneNumber`", staffContact2.phoneNumber);
        contentValues.put("`jobTitle`", staffContact2.jobTitle);
        contentValues.put("`imageUrl`", staffContact2.imageUrl);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        StaffContact2 staffContact2 = (StaffContact2) model;
        // The OrDefault getters fall back to a default when a column is absent or NULL, so a
        // partial projection still loads.
        staffContact2.setId(flowCursor.getLongOrDefault("id"));
        staffContact2.setEmail(flowCursor.getStringOrDefault("email"));
        staffContact2.setLevel(flowCursor.getStringOrDefault("level"));
        staffContact2.setName(flowCursor.getStringOrDefault("name"));
        staffContact2.setLastName(flowCursor.getStringOrDefault("lastName"));
        staffContact2.setPhoneNumber(flowCursor.getStringOrDefault("phoneNumber"));
        staffContact2.setJobTitle(flowCursor.getStringOrDefault("jobTitle"));
        // Assigned directly because StaffContact2 has no setter for imageUrl.
        staffContact2.imageUrl = flowCursor.getStringOrDefault("imageUrl");
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        StaffContact2 staffContact2 = (StaffContact2) model;
        // There is no id > 0 guard here, so an id of 0 is looked up like any other key.
        return SQLite.selectCountOf().from(StaffContact2.class).where(getPrimaryModelWhere(staffContact2)).hasData(databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        // Builds the same `id = value` condition as getPrimaryModelWhere, for callers holding only
        // an Object.
        StaffContact2 staffContact2 = (StaffContact2) model;
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(staffContact2.id));
        return clause;
    }

    @Override
    public Object newInstance() {
        return new StaffContact2();
    }
}
