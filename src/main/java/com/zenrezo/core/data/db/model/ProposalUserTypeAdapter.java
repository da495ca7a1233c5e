/*
 * Maps ProposalRecord objects to rows of the `ProposalModel_UserTypeModel` table, where each row
 * links one UserTypeModel and one ProposalModel by their ids under its own autoincrement `_id`.
 * Writes fill the placeholders of the fixed SQL strings through the bindTo methods, and reads go
 * through loadFromCursor, which runs one extra select per reference to rebuild the linked objects.
 * The record's recordId is the state every step shares. It is 0 until updateAutoIncrement stores
 * the generated key after an insert, and the where clauses, the update and delete statements and
 * exists all key on it.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ProposalUserTypeAdapter extends ModelAdapter {
    /**
     * The `_id` column is the autoincrement key, and it is held on the model in recordId.
     */
    public static final Property<Long> ID = new Property<>(ProposalRecord.class, "_id");
    public static final Property<Long> USER_TYPE_MODEL_ID = new Property<>(ProposalRecord.class, "userTypeModel_id");
    public static final Property<Long> PROPOSAL_MODEL_ID = new Property<>(ProposalRecord.class, "proposalModel_id");
    /**
     * The order here matches the column order of the compiled insert and of the creation query:
     * `_id`, then user type, then proposal.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID, USER_TYPE_MODEL_ID, PROPOSAL_MODEL_ID};

    public ProposalUserTypeAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Fills only the two foreign-key columns and leaves `_id` for the database to generate. A null
     * user or proposal is written as SQL NULL rather than skipped, so the column is always present
     * in the values.
     */
    public final void bindToInsertValues(ContentValues contentValues, ProposalRecord proposalRecord) {
        UserTypeModel userTypeModel = proposalRecord.user;
        if (userTypeModel != null) {
            contentValues.put("`userTypeModel_id`", Long.valueOf(userTypeModel.id));
        } else {
            contentValues.putNull("`userTypeModel_id`");
        }
        ProposalModel proposalModel = proposalRecord.proposal;
        if (proposalModel != null) {
            contentValues.put("`proposalModel_id`", Long.valueOf(proposalModel.proposalId));
        } else {
            contentValues.putNull("`proposalModel_id`");
        }
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        // Returns recordId, which stays 0 until an insert has assigned a key through
        // updateAutoIncrement.
        return Long.valueOf(((ProposalRecord) model).recordId);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public Object newInstance() {
        return new ProposalRecord();
    }

    @Override
    public final Class<ProposalRecord> getModelClass() {
        return ProposalRecord.class;
    }

    /**
     * Builds the single condition `_id = recordId`; exists uses it to count matching rows.
     */
    public final OperatorGroup getPrimaryModelWhere(ProposalRecord proposalRecord) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(proposalRecord.recordId)));
        return clause;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(proposalRecord.recordId)));
        return clause;
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded wraps the name in backquotes when needed, so "_id" and "`_id`" resolve to
        // the same column.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        // 65535 means no match; any value other than 0, 1 or 2 ends in the exception below.
        char c = 65535;
        int hashCode = quoteIfNeeded.hashCode();
        // Each hash comparison is paired with an equals check, so another string with the same
        // hash cannot pick a column.
        if (hashCode != -1811565219) {
            if (hashCode != 91592262) {
                if (hashCode == 1540286474 && quoteIfNeeded.equals("`userTypeModel_id`")) {
                    c = 1;
                }
            } else if (quoteIfNeeded.equals("`_id`")) {
                c = 0;
            }
        } else if (quoteIfNeeded.equals("`proposalModel_id`")) {
            c = 2;
        }
        if (c == 0) {
            return ID;
        }
        if (c != 1) {
            if (c == 2) {
                return PROPOSAL_MODEL_ID;
            }
            // Names from any other table, or misspelled names, reach this throw.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        } else {
            return USER_TYPE_MODEL_ID;
        }
    }

    @Override
    public final String getTableName() {
        return "`ProposalModel_UserTypeModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The offset i shifts both positions. With i = 0 the references go to 1 and 2, which matches
     * the two placeholders of getInsertStatementQuery. With i = 1, as bindToStatement passes, they
     * go to 2 and 3, after `_id`.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ProposalRecord proposalRecord, int i) {
        UserTypeModel userTypeModel = proposalRecord.user;
        if (userTypeModel != null) {
            databaseStatement.bindLong(i + 1, userTypeModel.id);
        } else {
            databaseStatement.bindNull(i + 1);
        }
        ProposalModel proposalModel = proposalRecord.proposal;
        if (proposalModel != null) {
            databaseStatement.bindLong(i + 2, proposalModel.proposalId);
        } else {
            databaseStatement.bindNull(i + 2);
        }
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, Object model) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        // `_id` takes position 1 of the three-placeholder compiled insert, and the call below
        // fills 2 and 3.
        databaseStatement.bindLong(1, proposalRecord.recordId);
        bindToInsertStatement(databaseStatement, proposalRecord, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        // The update query has four placeholders, three SET values and then the WHERE key.
        // recordId is bound both here and at position 4, so the row keeps its key and is found by
        // it.
        databaseStatement.bindLong(1, proposalRecord.recordId);
        UserTypeModel userTypeModel = proposalRecord.user;
        if (userTypeModel != null) {
            databaseStatement.bindLong(2, userTypeModel.id);
        } else {
            databaseStatement.bindNull(2);
        }
        ProposalModel proposalModel = proposalRecord.proposal;
        if (proposalModel != null) {
            databaseStatement.bindLong(3, proposalModel.proposalId);
        } else {
            databaseStatement.bindNull(3);
        }
        databaseStatement.bindLong(4, proposalRecord.recordId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Carries an explicit `_id`, so the caller's recordId is written as the key.
        return "INSERT INTO `ProposalModel_UserTypeModel`(`_id`,`userTypeModel_id`,`proposalModel_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits `_id`, so the database assigns the next autoincrement value.
        return "INSERT INTO `ProposalModel_UserTypeModel`(`userTypeModel_id`,`proposalModel_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ProposalModel_UserTypeModel` SET `_id`=?,`userTypeModel_id`=?,`proposalModel_id`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ProposalModel_UserTypeModel` WHERE `_id`=?";
    }

    /**
     * Copies the key generated on insert back into recordId, so later updates, deletes and exists
     * calls target the new row.
     */
    @Override
    public void updateAutoIncrement(Object model, Number number) {
        ((ProposalRecord) model).recordId = number.longValue();
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        // Cursor lookups use bare column names, unlike the backquoted ContentValues keys.
        proposalRecord.recordId = flowCursor.getLongOrDefault("_id");
        int columnIndex = flowCursor.getColumnIndex("userTypeModel_id");
        // A missing column (index -1) and a NULL value both leave the reference null, with no
        // query.
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            proposalRecord.user = null;
        } else {
            // Loads the full referenced row with its own select, so each record read from a cursor
            // can cost up to two extra queries.
            Where where = SQLite.select().from(UserTypeModel.class).where();
            where.and(UserTypeModelAdapter.ID.eq(Long.valueOf(flowCursor.getLong(columnIndex))));
            proposalRecord.user = (UserTypeModel) where.querySingle();
        }
        int columnIndex2 = flowCursor.getColumnIndex("proposalModel_id");
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            proposalRecord.proposal = null;
            return;
        }
        // The proposal reference is resolved the same way, matching proposalModel_id against
        // ProposalModelAdapter.ID.
        Where where2 = SQLite.select().from(ProposalModel.class).where();
        where2.and(ProposalModelAdapter.ID.eq(Long.valueOf(flowCursor.getLong(columnIndex2))));
        proposalRecord.proposal = (ProposalModel) where2.querySingle();
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        // A recordId of 0 or less counts as absent without touching the database; otherwise it
        // counts rows whose `_id` matches.
        return proposalRecord.recordId > 0 && SQLite.selectCountOf().from(ProposalRecord.class).where(getPrimaryModelWhere(proposalRecord)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder();
        // Both foreign keys use NO ACTION, so changing or deleting a referenced row leaves the ids
        // stored here as they are. The referenced table names come from FlowManager at call time.
        sb.append("CREATE TABLE IF NOT EXISTS `ProposalModel_UserTypeModel`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `userTypeModel_id` INTEGER, `proposalModel_id` INTEGER, FOREIGN KEY(`userTypeModel_id`) REFERENCES ");
        sb.append(FlowManager.getTableName(UserTypeModel.class));
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`proposalModel_id`) REFERENCES ");
        sb.append(FlowManager.getTableName(ProposalModel.class));
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        return sb.toString();
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        // These Object overloads cast the model and delegate to the typed versions above.
        bindToInsertValues(contentValues, (ProposalRecord) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindToInsertStatement(databaseStatement, (ProposalRecord) model, i);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        ProposalRecord proposalRecord = (ProposalRecord) model;
        // Adds `_id` on top of the two reference columns, giving all three columns, whereas
        // bindToInsertValues alone gives two.
        contentValues.put("`_id`", Long.valueOf(proposalRecord.recordId));
        bindToInsertValues(contentValues, proposalRecord);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // The delete query has one placeholder, filled with recordId.
        databaseStatement.bindLong(1, ((ProposalRecord) model).recordId);
    }
}
