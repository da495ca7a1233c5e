/*
 * DBFlow model adapter that maps ExternalLocationEntity to the ExternalLocationEntity table:
 * column properties, SQL texts, statement and ContentValues binding, cursor loading and the
 * id-based primary clause. id is the auto-increment key; the insert forms leave it out so the
 * database assigns it, and updateAutoIncrement writes the assigned value back. datetime passes
 * through the DateConverter taken from the database holder in both directions, and a null Date is
 * stored as null.
 */
package com.pelretia.salida;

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

public final class ExternalLocationAdapter extends ModelAdapter<ExternalLocationEntity> {
  /**
   * Converter from the holder, used wherever datetime is written to or read from the database.
   */
  public final DateConverter global_typeConverterDateConverter;

  public static final Property<Long> idProperty = new Property<Long>(ExternalLocationEntity.class, "id");

  public static final Property<String> verbProperty = new Property<String>(ExternalLocationEntity.class, "verb");

  public static final TypeConvertedProperty<Long, Date> datetimeProperty = new TypeConvertedProperty<>(ExternalLocationEntity.class,
      "datetime", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The static property has no adapter of its own, so it fetches the registered adapter
          // instance for the model class and uses its converter.
          return ((ExternalLocationAdapter) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> latitudeProperty = new Property<String>(ExternalLocationEntity.class, "latitude");

  public static final Property<String> longitudeProperty = new Property<String>(ExternalLocationEntity.class, "longitude");

  public static final Property<Float> radiusProperty = new Property<Float>(ExternalLocationEntity.class, "radius");

  /**
   * Same order as the columns in the compiled INSERT: id, verb, datetime, latitude, longitude,
   * radius.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idProperty, verbProperty, datetimeProperty, latitudeProperty, longitudeProperty, radiusProperty};

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backtick-quoted cases; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return idProperty;
      }
      case "`verb`": {
        return verbProperty;
      }
      case "`datetime`": {
        return datetimeProperty;
      }
      case "`latitude`": {
        return latitudeProperty;
      }
      case "`longitude`": {
        return longitudeProperty;
      }
      case "`radius`": {
        return radiusProperty;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`ExternalLocationEntity`";
  }

  @Override
  @SuppressWarnings("unchecked")
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<ExternalLocationEntity> getModelClass() {
    return ExternalLocationEntity.class;
  }

  public ExternalLocationAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Fetched by Date.class; the cast requires the holder to have a DateConverter registered for
    // Date.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(ExternalLocationEntity model, Number id) {
    // Called with the row id the database assigned, so the in-memory model matches its row after
    // insert.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ExternalLocationEntity model) {
    return model.id;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so AUTOINCREMENT assigns it; five placeholders match bindToInsertStatement
    // with start 0.
    return "INSERT INTO `ExternalLocationEntity`(`verb`,`datetime`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders, with id first; bindToStatement fills them.
    return "INSERT INTO `ExternalLocationEntity`(`id`,`verb`,`datetime`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice, once in SET and once in WHERE, so the update binds seven values.
    return "UPDATE `ExternalLocationEntity` SET `id`=?,`verb`=?,`datetime`=?,`latitude`=?,`longitude`=?,`radius`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExternalLocationEntity` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ExternalLocationEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `verb` TEXT NOT NULL, `datetime` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `radius` REAL NOT NULL)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExternalLocationEntity model, int start) {
    // Placeholders are offset by start: with start 0, verb is 1 and radius 5; with start 1, verb
    // is 2 and radius 6.
    statement.bindStringOrNull(start + 1, model.verb);
    statement.bindNumberOrNull(start + 1 + 1,
        model.datetime != null ? this.global_typeConverterDateConverter.getDBValue(model.datetime) : null);
    statement.bindStringOrNull(start + 1 + 2, model.latitude);
    statement.bindStringOrNull(start + 1 + 3, model.longitude);
    statement.bindDouble(start + 1 + 4, model.radius);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ExternalLocationEntity model) {
    statement.bindLong(1, model.id);
    // Binds id at 1 and then shifts the other five fields by one, matching the compiled INSERT
    // order.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExternalLocationEntity model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.verb);
    statement.bindNumberOrNull(3,
        model.datetime != null ? this.global_typeConverterDateConverter.getDBValue(model.datetime) : null);
    statement.bindStringOrNull(4, model.latitude);
    statement.bindStringOrNull(5, model.longitude);
    statement.bindDouble(6, model.radius);
    // Position 7 is the WHERE id, the same value as position 1.
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExternalLocationEntity model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ExternalLocationEntity model) {
    // Full values include id; bindToInsertValues alone leaves it out for auto-increment inserts.
    contentValues.put("`id`", model.id);

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExternalLocationEntity model) {
    values.put("`verb`", model.verb);
    values.put("`datetime`",
        model.datetime != null ? this.global_typeConverterDateConverter.getDBValue(model.datetime) : null);
    values.put("`latitude`", model.latitude);
    values.put("`longitude`", model.longitude);
    values.put("`radius`", model.radius);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExternalLocationEntity model) {
    model.id = cursor.getLongOrDefault("id");
    model.verb = cursor.getStringOrDefault("verb");
    final int columnIndex_datetime = cursor.getColumnIndex("datetime");
    // A missing column (-1) or a SQL null both become whatever the converter returns for null.
    if (columnIndex_datetime != -1 && !cursor.isNull(columnIndex_datetime)) {
      model.datetime = this.global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndex_datetime));
    } else {
      model.datetime = this.global_typeConverterDateConverter.getModelValue(null);
    }
    model.latitude = cursor.getStringOrDefault("latitude");
    model.longitude = cursor.getStringOrDefault("longitude");
    model.radius = cursor.getFloatOrDefault("radius");
  }

  @Override
  public final boolean exists(ExternalLocationEntity model, DatabaseWrapper wrapper) {
    // A model with id 0 or less counts as unsaved without a query; otherwise the row is counted by
    // id.
    return model.id > 0 && SQLite.selectCountOf()
        .from(ExternalLocationEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExternalLocationEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final ExternalLocationEntity newInstance() {
    return new ExternalLocationEntity();
  }
}
