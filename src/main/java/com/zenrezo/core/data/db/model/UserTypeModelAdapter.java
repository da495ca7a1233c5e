/*
 * Maps UserTypeModel rows to the UserTypeModel table for DBFlow, with the id supplied by the model
 * rather than generated. The bind methods and SQL strings share the column order id, name, code,
 * and loadFromCursor writes back through the model's setters. The id column is UNIQUE ON CONFLICT
 * REPLACE, so inserting a duplicate id overwrites that row instead of raising a constraint error.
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

/**
 * DBFlow adapter for the user type table.
 */
public final class UserTypeModelAdapter extends ModelAdapter<UserTypeModel> {
  public static final Property<Long> ID = new Property<Long>((Class<?>)UserTypeModel.class, "id");

  public static final Property<String> NAME = new Property<String>((Class<?>)UserTypeModel.class, "name");

  public static final Property<String> CODE = new Property<String>((Class<?>)UserTypeModel.class, "code");

  /**
   * The order matches getCompiledStatementQuery and the update SET clause.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, NAME, CODE};

  public UserTypeModelAdapter(final DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`UserTypeModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks when missing, so quoted and bare names reach the same case; any other name
    // throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`id`": {
        return ID;
      }
      case "`name`": {
        return NAME;
      }
      case "`code`": {
        return CODE;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void bindToInsertValues(ContentValues values, final UserTypeModel model) {
    // id is written along with the other columns because the table does not generate it.
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`code`", model.code);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, final UserTypeModel model,
      int start) {
    // With start 0 the three values land at positions 1 to 3, matching getCompiledStatementQuery;
    // null strings are stored as NULL.
    statement.bindLong(start + 1, model.id);
    statement.bindStringOrNull(start + 1 + 1, model.name);
    statement.bindStringOrNull(start + 1 + 1 + 1, model.code);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      final UserTypeModel model) {
    // The three SET columns take positions 1 to 3, and position 4 repeats the id for the WHERE
    // clause.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.code);
    statement.bindLong(4, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, final UserTypeModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public boolean exists(final UserTypeModel model, DatabaseWrapper wrapper) {
    // There is no id guard, so an id of 0 is looked up like any other value.
    return SQLite.selectCountOf()
    .from(UserTypeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(final UserTypeModel model) {
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The REPLACE conflict rule on id turns a second insert with the same id into an overwrite.
    return "CREATE TABLE IF NOT EXISTS `UserTypeModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `code` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserTypeModel` SET `id`=?,`name`=?,`code`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserTypeModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserTypeModel`(`id`,`name`,`code`) VALUES (?,?,?)";
  }

  @Override
  public final Class<UserTypeModel> getModelClass() {
    return UserTypeModel.class;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, final UserTypeModel model) {
    // Missing or NULL columns come back as the cursor's default: 0 for id and null for name and
    // code.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCode(cursor.getStringOrDefault("code"));
  }

  @Override
  public Object newInstance() {
    return new UserTypeModel();
  }
}
