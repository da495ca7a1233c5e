/*
 * Maps store-to-category link rows between StoreTagRef objects and the StoreModel_CategoryModel
 * table for DBFlow. Each row has its own auto-increment _id plus two nullable foreign-key columns
 * holding the ids of a CategoryModel (the tag field) and a StoreModel (the store field). On write,
 * the bind methods reduce those references to their ids. On read, loadFromCursor turns each id
 * back into a full object with one extra select per reference. Every SQL string and bind method
 * here uses the column order _id, category, store, so a change to one must be made in all of them.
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

/**
 * DBFlow adapter for the store/category join table.
 */
public final class StoreCategoryModelAdapter extends ModelAdapter<StoreTagRef> {
  /**
   * This is the link row's own key, assigned by SQLite AUTOINCREMENT, and is separate from the
   * store and category ids it joins.
   */
  public static final Property<Long> ID = new Property<Long>((Class<?>)StoreTagRef.class, "_id");

  public static final Property<Long> CATEGORY_MODEL_ID = new Property<Long>((Class<?>)StoreTagRef.class, "categoryModel_id");

  public static final Property<Long> STORE_MODEL_ID = new Property<Long>((Class<?>)StoreTagRef.class, "storeModel_id");

  /**
   * The order matches the columns of getCompiledStatementQuery and the SET clause of the update
   * query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, CATEGORY_MODEL_ID, STORE_MODEL_ID};

  public StoreCategoryModelAdapter(final DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public Number getAutoIncrementingId(final StoreTagRef model) {
    // exists treats an id of 0 or below as not yet saved.
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`StoreModel_CategoryModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // Wraps a bare name in backticks when needed, so both categoryModel_id and `categoryModel_id`
    // reach the same case; any other name throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`_id`": {
        return ID;
      }
      case "`categoryModel_id`": {
        return CATEGORY_MODEL_ID;
      }
      case "`storeModel_id`": {
        return STORE_MODEL_ID;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void updateAutoIncrement(final StoreTagRef model, final Number id) {
    // Receives the row id SQLite generated on insert, so later update, delete and exists calls
    // target that row.
    model.id = id.longValue();
  }

  @Override
  public void bindToContentValues(ContentValues values, final StoreTagRef model) {
    values.put("`_id`", model.id);
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, final StoreTagRef model) {
    // Only the referenced object's id is stored; a missing tag or store becomes SQL NULL rather
    // than 0.
    if (model.tag != null) {
      values.put("`categoryModel_id`", model.tag.id);
    } else {
      values.putNull("`categoryModel_id`");
    }
    if (model.store != null) {
      values.put("`storeModel_id`", model.store.id);
    } else {
      values.putNull("`storeModel_id`");
    }
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, final StoreTagRef model) {
    // Fills the three placeholders of getCompiledStatementQuery: _id at 1, then
    // bindToInsertStatement with start 1 puts the category id at 2 and the store id at 3.
    statement.bindLong(1, model.id);
    this.bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, final StoreTagRef model,
      int start) {
    // Positions are offset by start: with start 0 the category and store ids land at 1 and 2,
    // matching getInsertStatementQuery, which leaves _id to SQLite.
    if (model.tag != null) {
      statement.bindLong(start + 1, model.tag.id);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.store != null) {
      statement.bindLong(start + 1 + 1, model.store.id);
    } else {
      statement.bindNull(start + 1 + 1);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, final StoreTagRef model) {
    // Position 1 rewrites _id in SET and position 4 feeds the WHERE clause, both from the same id,
    // so the key never changes.
    statement.bindLong(1, model.id);
    if (model.tag != null) {
      statement.bindLong(2, model.tag.id);
    } else {
      statement.bindNull(2);
    }
    if (model.store != null) {
      statement.bindLong(3, model.store.id);
    } else {
      statement.bindNull(3);
    }
    statement.bindLong(4, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, final StoreTagRef model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public boolean exists(final StoreTagRef model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database, so an unsaved link is
    // treated as new.
    return model.id > 0 && SQLite.selectCountOf()
    .from(StoreTagRef.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(final StoreTagRef model) {
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names come from FlowManager at call time; with NO ACTION, no cascading
    // step runs on these rows when a referenced store or category changes or is deleted.
    return "CREATE TABLE IF NOT EXISTS `StoreModel_CategoryModel`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryModel_id` INTEGER, `storeModel_id` INTEGER, FOREIGN KEY(`categoryModel_id`) REFERENCES "  + FlowManager.getTableName(CategoryModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`storeModel_id`) REFERENCES " + FlowManager.getTableName(StoreModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StoreModel_CategoryModel` SET `_id`=?,`categoryModel_id`=?,`storeModel_id`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StoreModel_CategoryModel` WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StoreModel_CategoryModel`(`categoryModel_id`,`storeModel_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StoreModel_CategoryModel`(`_id`,`categoryModel_id`,`storeModel_id`) VALUES (?,?,?)";
  }

  @Override
  public final Class<StoreTagRef> getModelClass() {
    return StoreTagRef.class;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, final StoreTagRef model) {
    model.id = cursor.getLongOrDefault("_id");
    final int index_categoryModelId = cursor.getColumnIndex("categoryModel_id");
    // Index -1 means the cursor lacks the column; either that or a NULL value leaves tag null
    // without a lookup.
    if(index_categoryModelId != -1 && !cursor.isNull(index_categoryModelId)) {
      // Runs one extra select per loaded row; if no category has that id, querySingle yields null,
      // so tag can be null even when the column holds a value.
      model.tag = SQLite.select()
      .from(CategoryModel.class)
      .where().and(CategoryModelAdapter.idProperty.eq(cursor.getLong(index_categoryModelId)))
        .querySingle();
    } else  {
      model.tag = null;
    }
    final int index_storeModelId = cursor.getColumnIndex("storeModel_id");
    // Same lookup for the store reference, keyed by StoreModelAdapter.ID.
    if(index_storeModelId != -1 && !cursor.isNull(index_storeModelId)) {
      model.store = SQLite.select()
      .from(StoreModel.class)
      .where().and(StoreModelAdapter.ID.eq(cursor.getLong(index_storeModelId)))
        .querySingle();
    } else  {
      model.store = null;
    }
  }

  @Override
  public Object newInstance() {
    return new StoreTagRef();
  }
}
