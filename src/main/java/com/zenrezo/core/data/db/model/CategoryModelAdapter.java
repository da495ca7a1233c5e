/*
 * Maps CategoryModel objects to and from the CategoryModel SQLite table for DBFlow. Static
 * Property objects name each column and feed query building, getProperty and the column list. The
 * bind methods fill the parameters of the fixed INSERT, UPDATE and DELETE strings returned below,
 * so the parameter order in each bind method must match the column order in its query string.
 * loadFromCursor does the reverse mapping. Rows are keyed by id, which is always bound from the
 * model because the table declares no autoincrement.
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

public final class CategoryModelAdapter extends ModelAdapter<CategoryModel> {

    public static final Property<Long> idProperty =
            new Property<>(CategoryModel.class, "id");

    public static final Property<String> nameProperty =
            new Property<>(CategoryModel.class, "name");

    /**
     * The field is imageUrl but the column is imageURL; every query, bind and cursor read in this
     * adapter uses the imageURL spelling.
     */
    public static final Property<String> imageUrlProperty =
            new Property<>(CategoryModel.class, "imageURL");

    public static final Property<Long> parentIdProperty =
            new Property<>(CategoryModel.class, "parentId");

    public static final Property<Long> rootIdProperty =
            new Property<>(CategoryModel.class, "rootId");

    public static final Property<Long> childCountProperty =
            new Property<>(CategoryModel.class, "childCount");

    /**
     * Order matches the creation and insert queries: id, name, imageURL, parentId, rootId,
     * childCount.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, nameProperty, imageUrlProperty, parentIdProperty, rootIdProperty, childCountProperty};

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`. For example getProperty("rootId")
        // becomes `rootId` and returns rootIdProperty, while a column of another table reaches the
        // default branch and throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`id`": {
                return idProperty;
            }
            case "`name`": {
                return nameProperty;
            }
            case "`imageURL`": {
                return imageUrlProperty;
            }
            case "`parentId`": {
                return parentIdProperty;
            }
            case "`rootId`": {
                return rootIdProperty;
            }
            case "`childCount`": {
                return childCountProperty;
            }
            default: {
                throw new IllegalArgumentException ("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public CategoryModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, CategoryModel model) {
        // The id goes into the values too, since no autoincrement column exists for the database
        // to fill.
        contentValues.put("`id`", model.id);
        contentValues.put("`name`", model.name);
        contentValues.put("`imageURL`", model.imageUrl);
        contentValues.put("`parentId`", model.parentId);
        contentValues.put("`rootId`", model.rootId);
        contentValues.put("`childCount`", model.childCount);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement sqLiteStatement, CategoryModel model, int start) {
        // Offsets start+1 to start+6 follow the six placeholders of getCompiledStatementQuery;
        // with start 0, id binds to 1 and childCount to 6. Null strings bind as SQL NULL.
        sqLiteStatement.bindLong(1 + start, model.id);
        sqLiteStatement.bindStringOrNull(2 + start, model.name);
        sqLiteStatement.bindStringOrNull(3 + start, model.imageUrl);
        sqLiteStatement.bindLong(4 + start, model.parentId);
        sqLiteStatement.bindLong(5 + start, model.rootId);
        sqLiteStatement.bindLong(6 + start, model.childCount);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement sqLiteStatement, CategoryModel model) {
        // Seven parameters: 1-6 are the SET values in column order and 7 repeats id for the WHERE
        // clause.
        sqLiteStatement.bindLong(1, model.id);
        sqLiteStatement.bindStringOrNull(2, model.name);
        sqLiteStatement.bindStringOrNull(3, model.imageUrl);
        sqLiteStatement.bindLong(4, model.parentId);
        sqLiteStatement.bindLong(5, model.rootId);
        sqLiteStatement.bindLong(6, model.childCount);
        sqLiteStatement.bindLong(7, model.id);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CategoryModel model) {
        sqLiteStatement.bindLong(1, model.id);
    }

    @Override
    public boolean exists(CategoryModel model, DatabaseWrapper wrapper) {
        // Unlike FeedbackModelAdapter, this runs the count query even when id is 0 or negative.
        return SQLite.selectCountOf()
            .from(CategoryModel.class)
            .where(primaryKeyClause(model))
            .hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(CategoryModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    public final OperatorGroup primaryKeyClause(CategoryModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final Class<CategoryModel> getModelClass() {
        return CategoryModel.class;
    }

    @Override
    public final String getTableName() {
        return "`CategoryModel`";
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, CategoryModel model) {
        // The OrDefault getters read by column name, so a missing or NULL column leaves the field
        // at the cursor's default value instead of throwing.
        model.id = cursor.getLongOrDefault("id");
        model.name = cursor.getStringOrDefault("name");
        model.imageUrl = cursor.getStringOrDefault("imageURL");
        model.parentId = cursor.getLongOrDefault("parentId");
        model.rootId = cursor.getLongOrDefault("rootId");
        model.childCount = cursor.getLongOrDefault("childCount");
    }

    @Override
    public CategoryModel newInstance() {
        return new CategoryModel();
    }

    @Override
    public final String getCreationQuery() {
        // UNIQUE ON CONFLICT REPLACE on id means inserting a category whose id already exists
        // replaces the old row instead of failing.
        return "CREATE TABLE IF NOT EXISTS `CategoryModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `imageURL` TEXT, `parentId` INTEGER, `rootId` INTEGER, `childCount` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CategoryModel`(`id`,`name`,`imageURL`,`parentId`,`rootId`,`childCount`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CategoryModel` SET `id`=?,`name`=?,`imageURL`=?,`parentId`=?,`rootId`=?,`childCount`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CategoryModel` WHERE `id`=?";
    }
}
