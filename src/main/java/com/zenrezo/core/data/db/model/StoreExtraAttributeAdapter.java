/*
 * Maps StoreExtraAttribute objects to the `StoreExtraAttributeModel` table under an autoincrement
 * id. The inherited fields are stored under different column names: name as `code`, imageUrl as
 * `type`, jobTitle as `label` and phoneNumber as `value`. The store reference is kept as the
 * foreign key storeModel_id. Every bind method and loadFromCursor repeat that same field-to-column
 * pairing, so a change to one has to be made in all of them. After an insert, updateAutoIncrement
 * writes the generated id back, and updates, deletes and exists then key on it.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StoreExtraAttributeAdapter extends ModelAdapter {
    public static final Property<Long> ID = new Property<>(StoreExtraAttribute.class, "id");
    public static final Property<String> CODE = new Property<>(StoreExtraAttribute.class, "code");
    public static final Property<String> TYPE = new Property<>(StoreExtraAttribute.class, "type");
    public static final Property<String> LABEL = new Property<>(StoreExtraAttribute.class, "label");
    public static final Property<String> VALUE = new Property<>(StoreExtraAttribute.class, "value");
    /**
     * Holds the id of the referenced store, or NULL when the attribute has none.
     */
    public static final Property<Long> STORE_MODEL_ID = new Property<>(StoreExtraAttribute.class, "storeModel_id");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID, CODE, TYPE, LABEL, VALUE, STORE_MODEL_ID};

    public StoreExtraAttributeAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Writes the five non-key columns using the field-to-column pairing above, and leaves id for
     * the database. A null store becomes SQL NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, StoreExtraAttribute storeExtraAttribute) {
        contentValues.put("`code`", storeExtraAttribute.name);
        contentValues.put("`type`", storeExtraAttribute.imageUrl);
        contentValues.put("`label`", storeExtraAttribute.jobTitle);
        contentValues.put("`value`", storeExtraAttribute.phoneNumber);
        StoreModel storeModel = storeExtraAttribute.store;
        if (storeModel != null) {
            contentValues.put("`storeModel_id`", Long.valueOf(storeModel.id));
        } else {
            contentValues.putNull("`storeModel_id`");
        }
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        // Returns id, which stays 0 until an insert has assigned it.
        return Long.valueOf(((StoreExtraAttribute) model).id);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public Object newInstance() {
        return new StoreExtraAttribute();
    }

    @Override
    public final Class<StoreExtraAttribute> getModelClass() {
        return StoreExtraAttribute.class;
    }

    public final OperatorGroup getPrimaryModelWhere(StoreExtraAttribute storeExtraAttribute) {
        OperatorGroup clause = OperatorGroup.clause();
        // Builds the single condition `id = value` that exists uses to count the row.
        clause.and(ID.eq(Long.valueOf(storeExtraAttribute.id)));
        return clause;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(storeExtraAttribute.id)));
        return clause;
    }

    @Override
    public final Property getProperty(String str) {
        // c is the index in ALL_COLUMN_PROPERTIES (id 0, code 1, type 2, label 3, value 4,
        // storeModel_id 5), and 65535 means no match.
        char c;
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        // The cases appear in a different order from the indices, but each one sets the index of
        // its own column, so "label" gives 3 and resolves to LABEL.
        switch (quoteIfNeeded) {
            case "`code`":
                c = 1;
                break;
            case "`label`":
                c = 3;
                break;
            case "`value`":
                c = 4;
                break;
            case "`type`":
                c = 2;
                break;
            case "`storeModel_id`":
                c = 5;
                break;
            case "`id`":
                c = 0;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            return ID;
        }
        if (c == 1) {
            return CODE;
        }
        if (c == 2) {
            return TYPE;
        }
        if (c == 3) {
            return LABEL;
        }
        if (c == 4) {
            return VALUE;
        }
        if (c == 5) {
            return STORE_MODEL_ID;
        }
        // Reached only by the 65535 default, that is, by any unknown or foreign column name.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String getTableName() {
        return "`StoreExtraAttributeModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * i shifts all five positions. With i = 0 they are 1 to 5, matching getInsertStatementQuery.
     * With i = 1, as bindToStatement passes, they are 2 to 6, after id.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, StoreExtraAttribute storeExtraAttribute, int i) {
        databaseStatement.bindStringOrNull(i + 1, storeExtraAttribute.name);
        databaseStatement.bindStringOrNull(i + 2, storeExtraAttribute.imageUrl);
        databaseStatement.bindStringOrNull(i + 3, storeExtraAttribute.jobTitle);
        databaseStatement.bindStringOrNull(i + 4, storeExtraAttribute.phoneNumber);
        StoreModel storeModel = storeExtraAttribute.store;
        if (storeModel != null) {
            databaseStatement.bindLong(i + 5, storeModel.id);
        } else {
            databaseStatement.bindNull(i + 5);
        }
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, Object model) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        // id fills position 1 of the six-placeholder compiled insert, and the call below fills 2
        // to 6.
        databaseStatement.bindLong(1, storeExtraAttribute.id);
        bindToInsertStatement(databaseStatement, storeExtraAttribute, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        // The update has seven placeholders. id is bound here as a SET value and again at 7 as the
        // WHERE key.
        databaseStatement.bindLong(1, storeExtraAttribute.id);
        databaseStatement.bindStringOrNull(2, storeExtraAttribute.name);
        databaseStatement.bindStringOrNull(3, storeExtraAttribute.imageUrl);
        databaseStatement.bindStringOrNull(4, storeExtraAttribute.jobTitle);
        databaseStatement.bindStringOrNull(5, storeExtraAttribute.phoneNumber);
        StoreModel storeModel = storeExtraAttribute.store;
        if (storeModel != null) {
            databaseStatement.bindLong(6, storeModel.id);
        } else {
            databaseStatement.bindNull(6);
        }
        databaseStatement.bindLong(7, storeExtraAttribute.id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StoreExtraAttributeModel`(`id`,`code`,`type`,`label`,`value`,`storeModel_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id, so the database generates it; updateAutoIncrement then copies it back.
        return "INSERT INTO `StoreExtraAttributeModel`(`code`,`type`,`label`,`value`,`storeModel_id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `StoreExtraAttributeModel` SET `id`=?,`code`=?,`type`=?,`label`=?,`value`=?,`storeModel_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StoreExtraAttributeModel` WHERE `id`=?";
    }

    /**
     * Stores the key generated on insert into id, so later statements find the row.
     */
    @Override
    public void updateAutoIncrement(Object model, Number number) {
        ((StoreExtraAttribute) model).id = number.longValue();
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        storeExtraAttribute.id = flowCursor.getLongOrDefault("id");
        // Reads each column back into the same inherited field it was written from: code into
        // name, type into imageUrl, label into jobTitle and value into phoneNumber.
        storeExtraAttribute.name = flowCursor.getStringOrDefault("code");
        storeExtraAttribute.imageUrl = flowCursor.getStringOrDefault("type");
        storeExtraAttribute.jobTitle = flowCursor.getStringOrDefault("label");
        storeExtraAttribute.phoneNumber = flowCursor.getStringOrDefault("value");
        int columnIndex = flowCursor.getColumnIndex("storeModel_id");
        // A missing column (index -1) or a NULL value leaves store null.
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            storeExtraAttribute.store = null;
            return;
        }
        // Builds a stub StoreModel carrying only the id, with no query, so its other fields keep
        // whatever the constructor gives them.
        StoreModel storeModel = new StoreModel();
        storeModel.id = flowCursor.getLong(columnIndex);
        storeExtraAttribute.store = storeModel;
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        // An id of 0 or less counts as absent without querying; otherwise it counts rows with a
        // matching id.
        return storeExtraAttribute.id > 0 && SQLite.selectCountOf().from(StoreExtraAttribute.class).where(getPrimaryModelWhere(storeExtraAttribute)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder();
        // The foreign key to the store table uses NO ACTION, so deleting a store leaves its id
        // stored in these rows. The store table's name comes from FlowManager.
        sb.append("CREATE TABLE IF NOT EXISTS `StoreExtraAttributeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `type` TEXT, `label` TEXT, `value` TEXT, `storeModel_id` INTEGER, FOREIGN KEY(`storeModel_id`) REFERENCES ");
        sb.append(FlowManager.getTableName(StoreModel.class));
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        return sb.toString();
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        bindToInsertValues(contentValues, (StoreExtraAttribute) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindToInsertStatement(databaseStatement, (StoreExtraAttribute) model, i);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        StoreExtraAttribute storeExtraAttribute = (StoreExtraAttribute) model;
        // Adds id to the five columns from bindToInsertValues, giving all six.
        contentValues.put("`id`", Long.valueOf(storeExtraAttribute.id));
        bindToInsertValues(contentValues, storeExtraAttribute);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // Fills the single placeholder of the delete query with id.
        databaseStatement.bindLong(1, ((StoreExtraAttribute) model).id);
    }
}
