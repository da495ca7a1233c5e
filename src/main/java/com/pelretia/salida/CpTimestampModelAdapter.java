package com.pelretia.salida;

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
 * Adapter between DiskRecord and `CpTimestampModel`, keyed by `cp`, which holds getCachePath().
 * There is no auto-increment, so the key must be supplied by the model. A second insert with the
 * same `cp` violates the primary key.
 */
public final class CpTimestampModelAdapter extends ModelAdapter<DiskRecord> {
  /**
   * Creates an instance of {@link CpTimestampModelAdapter}.
   *
   * @param databaseDefinition An instance of {@link DatabaseDefinition} to access the needed database.
   */
  public CpTimestampModelAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Returns the {@link Class} that this class manages.
   */
  @Override
  public final Class<DiskRecord> getModelClass() {
    return DiskRecord.class;
  }

  /**
   * @return The query that is used to create the table for this model class.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CpTimestampModel`(`cp` TEXT, `timestamp` INTEGER, PRIMARY KEY(`cp`))";
  }

  /**
   * @return The table name that this class represents (quoted).
   */
  @Override
  public final String getTableName() {
    return "`CpTimestampModel`";
  }

  /**
   * Puts all columns of the {@link DiskRecord} into the content values.
   *
   * @param contentValues    The content values to bind to.
   * @param model            The model to read from.
   */
  @Override
  public void bindToInsertValues(ContentValues contentValues, DiskRecord model) {
    String rAL_CACHE_PATH = model.getCachePath();
    if (rAL_CACHE_PATH != null) {
      contentValues.put("`cp`", model.getCachePath());
    } else {
      contentValues.put("`cp`", (String)null);
    }

    // The timestamp is always written as a value and never as NULL.
    contentValues.put("`timestamp`", model.getTimestamp());
  }

  /**
   * Binds the columns of the {@link DiskRecord} to the insert statement.
   *
   * @param statement        The statement to bind to.
   * @param diskRecord The model to bind.
   * @param start      The offset added to each bind position.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DiskRecord diskRecord,
      int start) {
    String rAL_CACHE_PATH = diskRecord.getCachePath();
    if (rAL_CACHE_PATH != null) {
      statement.bindStringOrNull(1 + start, diskRecord.getCachePath());
    } else {
      statement.bindStringOrNull(1 + start, null);
    }

    statement.bindLong(2 + start, diskRecord.getTimestamp());
  }

  /**
   * Binds all columns and then the `cp` of the WHERE clause to the update statement.
   *
   * @param statement  The statement to bind to.
   * @param diskRecord The model to bind.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DiskRecord diskRecord) {
    // `cp` is bound both as the new value and as the WHERE key. The key is therefore rewritten
    // with itself and a row never changes its key through update.
    statement.bindStringOrNull(1, diskRecord.getCachePath());
    statement.bindLong(2, diskRecord.getTimestamp());
    statement.bindStringOrNull(3, diskRecord.getCachePath());
  }

  /**
   * Binds the `cp` of the WHERE clause to the delete statement.
   *
   * @param statement  The statement to bind to.
   * @param diskRecord The model to bind.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DiskRecord diskRecord) {
    statement.bindStringOrNull(1, diskRecord.getCachePath());
  }

  /**
   * Loads the contents of the {@link FlowCursor} into the <code>model</code>.
   *
   * @param cursor The cursor to load from.
   * @param diskRecord    The model to load.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DiskRecord diskRecord) {
    // Missing columns leave the cursor's default values in the model.
    diskRecord.setCachePath(cursor.getStringOrDefault("cp"));
    diskRecord.setTimestamp(cursor.getLongOrDefault("timestamp"));
  }

  /**
   * @return A new {@link DiskRecord}
   */
  @Override
  public final DiskRecord newInstance() {
    return new DiskRecord();
  }

  @Override
  public final boolean exists(DiskRecord diskRecord, DatabaseWrapper wrapper) {
    // Unlike an integer key, a text key has no cheap "unsaved" test, so every call queries the
    // table.
    return SQLite.selectCountOf()
        .from(DiskRecord.class).where(getPrimaryConditionClause(diskRecord))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DiskRecord diskRecord) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(CP.eq(diskRecord.getCachePath()));
    return clause;
  }

  /**
   * Returns the {@link Property} which corresponds to the specified columnName.
   *
   * @param columnName       The column name in String representation.
   */
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets "cp" and "`cp`" both match. Other names throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`cp`": {
        return CP;
      }
      case "`timestamp`": {
        return TIMESTAMP;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * The SQLite statement "UPDATE".
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CpTimestampModel` SET `cp`=?,`timestamp`=? WHERE `cp`=?";
  }

  /**
   * The SQLite statement "DELETE".
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CpTimestampModel` WHERE `cp`=?";
  }

  /**
   * The SQLite statement inserting all columns.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CpTimestampModel`(`cp`,`timestamp`) VALUES (?,?)";
  }

  /**
   * @return All columns as an array.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public static final Property<String> CP = new Property<>(DiskRecord.class, "cp");

  public static final Property<Long> TIMESTAMP = new Property<>(DiskRecord.class, "timestamp");

  /**
   * Order matches the CREATE and compiled INSERT column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{CP,TIMESTAMP};
}
