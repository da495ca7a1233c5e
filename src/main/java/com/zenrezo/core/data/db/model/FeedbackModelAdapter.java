/*
 * Maps FeedbackModel objects to the FeedbackModel SQLite table, whose id is an AUTOINCREMENT
 * primary key. There are two insert paths. getInsertStatementQuery leaves id out and is filled by
 * bindToInsertStatement or bindToInsertValues. getCompiledStatementQuery includes id and is filled
 * by bindToStatement or bindToContentValues, which bind id first and then reuse the insert
 * binders. The date field passes through the DateConverter taken from the DatabaseHolder at
 * construction, both when binding and when reading a cursor. updateAutoIncrement writes a new row
 * id back into the model.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class FeedbackModelAdapter extends ModelAdapter<FeedbackModel> {

    public static final Property<Long> idProperty =
            new Property<>(FeedbackModel.class, "id");

    /**
     * The converter getter looks up the registered FeedbackModelAdapter for the model class and
     * returns its dateConverter, so queries on this property convert Date values the same way the
     * binders do.
     */
    public static final TypeConvertedProperty<Long, Date> dateProperty =
            new TypeConvertedProperty<>(FeedbackModel.class,
                    "date",
                    true, new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((FeedbackModelAdapter) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final Property<Integer> typeProperty =
            new Property<>(FeedbackModel.class, "type");

    public static final Property<Long> objectIdProperty =
            new Property<>(FeedbackModel.class, "objectId");

    public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, dateProperty, typeProperty, objectIdProperty};

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`id`": {
                return idProperty;
            }
            case "`date`": {
                return dateProperty;
            }
            case "`type`": {
                return typeProperty;
            }
            case "`objectId`": {
                return objectIdProperty;
            }
            default: {
                throw new IllegalArgumentException ("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public final DateConverter dateConverter;

    public FeedbackModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Must be set here: the binders use it whenever date is non-null, and loadFromCursor uses
        // it on every read.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, FeedbackModel model) {
        contentValues.put("`id`", model.id);
        // Puts id first, then adds the shared insert values, giving all four columns of the full
        // insert.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FeedbackModel model) {
        // A null date is stored as NULL without calling the converter; otherwise the converter's
        // Long value is stored.
        contentValues.put("`date`", model.date != null ? dateConverter.getDBValue(model.date) : null);
        contentValues.put("`type`", model.type);
        contentValues.put("`objectId`", model.objectId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, FeedbackModel model, int start) {
        // Same null check as bindToInsertValues. With start 0 the three values take parameters 1-3
        // of getInsertStatementQuery; with start 1 they take 2-4 of getCompiledStatementQuery.
        if (model.date != null) {
            sqLiteStatement.bindNumberOrNull(1 + start, dateConverter.getDBValue(model.date));
        } else {
            sqLiteStatement.bindNumberOrNull(1 + start, (Long) null);
        }
        sqLiteStatement.bindLong(2 + start, model.type);
        sqLiteStatement.bindLong(3 + start, model.objectId);
    }

    @Override
    public void bindToStatement(DatabaseStatement sqLiteStatement, FeedbackModel model) {
        sqLiteStatement.bindLong(1, model.id);
        // Binding id at 1 and passing start 1 shifts the insert binder to parameters 2, 3 and 4,
        // matching the four placeholders of getCompiledStatementQuery.
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement sqLiteStatement, FeedbackModel model) {
        // Five parameters: 1-4 are the SET values in column order and 5 is id again for the WHERE
        // clause.
        sqLiteStatement.bindLong(1, model.id);
        if (model.date != null) {
            sqLiteStatement.bindNumberOrNull(2, dateConverter.getDBValue(model.date));
        } else {
            sqLiteStatement.bindNumberOrNull(2, (Long) null);
        }
        sqLiteStatement.bindLong(3, model.type);
        sqLiteStatement.bindLong(4, model.objectId);
        sqLiteStatement.bindLong(5, model.id);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement sqLiteStatement, FeedbackModel model) {
        sqLiteStatement.bindLong(1, model.id);
    }

    @Override
    public boolean exists(FeedbackModel model, DatabaseWrapper wrapper) {
        // A model with id 0 or less is reported absent without querying. An unsaved model still
        // holds the default 0, because SQLite assigns AUTOINCREMENT ids starting at 1.
        return model.id > 0 &&
        SQLite.selectCountOf()
            .from(FeedbackModel.class)
            .where(primaryKeyClause(model))
            .hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(FeedbackModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    public final OperatorGroup primaryKeyClause(FeedbackModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final Class<FeedbackModel> getModelClass() {
        return FeedbackModel.class;
    }

    @Override
    public final String getTableName() {
        return "`FeedbackModel`";
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, FeedbackModel model) {
        int index;
        model.id = cursor.getLongOrDefault("id");
        // getColumnIndex returns -1 when the cursor has no date column. That case and a NULL value
        // both pass null to the converter instead of calling getLong.
        index = cursor.getColumnIndex("date");
        if (index != -1 && !cursor.isNull(index)) {
            model.date = dateConverter.getModelValue(cursor.getLong(index));
        } else {
            model.date = dateConverter.getModelValue(null);
        }
        model.setType(cursor.getIntOrDefault("type"));
        model.setObjectId(cursor.getLongOrDefault("objectId"));
    }

    @Override
    public FeedbackModel newInstance() {
        return new FeedbackModel();
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite assign a new id that is never reused when an insert omits id,
        // as getInsertStatementQuery does.
        return "CREATE TABLE IF NOT EXISTS `FeedbackModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, `type` INTEGER, `objectId` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FeedbackModel`(`date`,`type`,`objectId`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FeedbackModel`(`id`,`date`,`type`,`objectId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FeedbackModel` SET `id`=?,`date`=?,`type`=?,`objectId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FeedbackModel` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public Number getAutoIncrementingId(FeedbackModel model) {
        return model.id;
    }

    @Override
    public void updateAutoIncrement(FeedbackModel model, Number id) {
        // Stores the given id in the model, so later update, delete and exists calls target the
        // inserted row.
        model.id = id.longValue();
    }
}
