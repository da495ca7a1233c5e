/*
 * Maps StoreModel objects to the nine-column StoreModel table for DBFlow, keyed by an id the model
 * supplies rather than one SQLite generates. Inserts go through bindToInsertValues or
 * bindToInsertStatement and updates through bindToUpdateStatement. These use the same column order
 * as ALL_COLUMN_PROPERTIES and the SQL strings, and loadFromCursor reads each column back by name.
 * Because id is declared UNIQUE ON CONFLICT REPLACE, inserting a store whose id already exists
 * replaces the old row instead of failing. StoreCategoryModelAdapter uses ID from here to resolve
 * its store references.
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
 * DBFlow adapter for the store table.
 */
public final class StoreModelAdapter extends ModelAdapter<StoreModel> {
  /**
   * This is the key column; its value comes from the model, since the table has no auto-increment.
   */
  public static final Property<Long> ID = new Property<Long>((Class<?>)StoreModel.class, "id");

  public static final Property<String> NAME = new Property<String>((Class<?>)StoreModel.class, "name");

  public static final Property<String> PHONE = new Property<String>((Class<?>)StoreModel.class, "phone");

  public static final Property<String> EMAIL = new Property<String>((Class<?>)StoreModel.class, "email");

  public static final Property<String> IMAGE_URL = new Property<String>((Class<?>)StoreModel.class, "imageURL");

  public static final Property<String> ZONE_CODE = new Property<String>((Class<?>)StoreModel.class, "zoneCode");

  public static final Property<String> ZONE_DESCRIPTION = new Property<String>((Class<?>)StoreModel.class, "zoneDescription");

  /**
   * Declared INTEGER and always bound with bindLong, so this column is never written as NULL.
   */
  public static final Property<Long> PROPOSAL_COUNT = new Property<Long>((Class<?>)StoreModel.class, "proposalCount");

  public static final Property<String> MAP_IMAGE_URL = new Property<String>((Class<?>)StoreModel.class, "mapImageUrl");

  /**
   * The order matches getCompiledStatementQuery and the update SET clause, so a new column has to
   * go in the same place in each.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, NAME, PHONE, EMAIL, IMAGE_URL, ZONE_CODE, ZONE_DESCRIPTION, PROPOSAL_COUNT, MAP_IMAGE_URL};

  public StoreModelAdapter(final DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`StoreModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks when missing, so the quoted and bare forms of a column name map to the same
    // property; unknown names throw.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`id`": {
        return ID;
      }
      case "`name`": {
        return NAME;
      }
      case "`phone`": {
        return PHONE;
      }
      case "`email`": {
        return EMAIL;
      }
      case "`imageURL`": {
        return IMAGE_URL;
      }
      case "`zoneCode`": {
        return ZONE_CODE;
      }
      case "`zoneDescription`": {
        return ZONE_DESCRIPTION;
      }
      case "`proposalCount`": {
        return PROPOSAL_COUNT;
      }
      case "`mapImageUrl`": {
        return MAP_IMAGE_URL;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void bindToInsertValues(ContentValues values, final StoreModel model) {
    // Writes every column including id, which the model must supply because the database does not
    // generate it here.
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`phone`", model.phone);
    values.put("`email`", model.email);
    values.put("`imageURL`", model.imageUrl);
    values.put("`zoneCode`", model.zoneCode);
    values.put("`zoneDescription`", model.zoneDescription);
    values.put("`proposalCount`", model.proposalCount);
    values.put("`mapImageUrl`", model.mapImageUrl);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, final StoreModel model,
      int start) {
    // Positions run from start + 1 to start + 9; with start 0 they are 1 to 9 and match the nine
    // placeholders of getCompiledStatementQuery. bindStringOrNull stores NULL for a null string
    // field.
    statement.bindLong(start + 1, model.id);
    statement.bindStringOrNull(start + 1 + 1, model.name);
    statement.bindStringOrNull(start + 1 + 1 + 1, model.phone);
    statement.bindStringOrNull(start + 1 + 1 + 1 + 1, model.email);
    statement.bindStringOrNull(start + 1 + 1 + 1 + 1 + 1, model.imageUrl);
    statement.bindStringOrNull(start + 1 + 1 + 1 + 1 + 1 + 1, model.zoneCode);
    statement.bindStringOrNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.zoneDescription);
    statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.proposalCount);
    statement.bindStringOrNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.mapImageUrl);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, final StoreModel model) {
    // There are ten placeholders: the nine SET columns in order, then position 10 for WHERE id,
    // and both id slots are bound from model.id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.phone);
    statement.bindStringOrNull(4, model.email);
    statement.bindStringOrNull(5, model.imageUrl);
    statement.bindStringOrNull(6, model.zoneCode);
    statement.bindStringOrNull(7, model.zoneDescription);
    statement.bindLong(8, model.proposalCount);
    statement.bindStringOrNull(9, model.mapImageUrl);
    statement.bindLong(10, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, final StoreModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public boolean exists(final StoreModel model, DatabaseWrapper wrapper) {
    // There is no id check first, so unlike the link adapter, an id of 0 still runs a count query.
    return SQLite.selectCountOf()
    .from(StoreModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(final StoreModel model) {
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Because id is UNIQUE ON CONFLICT REPLACE, an insert with an id already present deletes the
    // existing row and writes the new one.
    return "CREATE TABLE IF NOT EXISTS `StoreModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `phone` TEXT, `email` TEXT, `imageURL` TEXT, `zoneCode` TEXT, `zoneDescription` TEXT, `proposalCount` INTEGER, `mapImageUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StoreModel` SET `id`=?,`name`=?,`phone`=?,`email`=?,`imageURL`=?,`zoneCode`=?,`zoneDescription`=?,`proposalCount`=?,`mapImageUrl`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StoreModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StoreModel`(`id`,`name`,`phone`,`email`,`imageURL`,`zoneCode`,`zoneDescription`,`proposalCount`,`mapImageUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<StoreModel> getModelClass() {
    return StoreModel.class;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, final StoreModel model) {
    // Each column is read by name; a missing or NULL column yields the cursor's default, 0 for the
    // long columns and null for strings.
    model.id = cursor.getLongOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.phone = cursor.getStringOrDefault("phone");
    model.email = cursor.getStringOrDefault("email");
    model.imageUrl = cursor.getStringOrDefault("imageURL");
    model.zoneCode = cursor.getStringOrDefault("zoneCode");
    // Unlike the other columns, zoneDescription and mapImageUrl are set through setters, so any
    // logic in those setters runs on every load.
    model.setZoneDescription(cursor.getStringOrDefault("zoneDescription"));
    model.proposalCount = cursor.getLongOrDefault("proposalCount");
    model.setMapImageUrl(cursor.getStringOrDefault("mapImageUrl"));
  }

  @Override
  public Object newInstance() {
    // DBFlow fills this blank instance through loadFromCursor.
    return new StoreModel();
  }
}
