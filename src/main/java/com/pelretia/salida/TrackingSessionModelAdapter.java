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

/**
 * Adapter between TrackingSession and the `TrackingSessionModel` table. The model field sessionId
 * is stored in `id`, start in `startDate`, end in `endDate`, label in `serverId`, and the
 * building's id in `building_id`.
 */
public final class TrackingSessionModelAdapter extends ModelAdapter<TrackingSession> {
  /**
   * Converter used for the `startDate` and `endDate` columns.
   */
  public final DateConverter dateConverter;

  /**
   * Creates an instance of {@link TrackingSessionModelAdapter}.
   *
   * @param databaseDefinition An instance of {@link DatabaseDefinition} to access the needed database.
   * @param holder An instance of {@link DatabaseHolder} to access type converters.
   */
  public TrackingSessionModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder's converter for Date is a DateConverter. Any other converter
    // type fails here with a ClassCastException, before any column is bound.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * Returns the {@link Class} that this class manages.
   */
  @Override
  public final Class<TrackingSession> getModelClass() {
    return TrackingSession.class;
  }

  /**
   * @return The query that is used to create the table for this model class.
   */
  @Override
  public final String getCreationQuery() {
    // The foreign key uses NO ACTION on update and delete. Removing a building row therefore
    // leaves sessions that still hold its id in `building_id`.
    return "CREATE TABLE IF NOT EXISTS `TrackingSessionModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startDate` TEXT, `endDate` TEXT, `serverId` TEXT, `building_id` INTEGER, FOREIGN KEY(`building_id`) REFERENCES " + FlowManager.getTableName(BuildingModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * @return The table name that this class represents (quoted).
   */
  @Override
  public final String getTableName() {
    return "`TrackingSessionModel`";
  }

  /**
   * Puts the id and all other columns of the {@link TrackingSession} into the content values.
   *
   * @param contentValues    The content values to bind to.
   * @param trackingSession  The model to read from.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, TrackingSession trackingSession) {
    // Only this variant writes `id`. bindToInsertValues leaves it out so that AUTOINCREMENT
    // assigns the key on a plain insert.
    contentValues.put("`id`", trackingSession.sessionId);
    bindToInsertValues(contentValues, trackingSession);
  }

  /**
   * Puts all columns of the {@link TrackingSession} except the id into the content values.
   *
   * @param contentValues    The content values to bind to.
   * @param model            The model to read from.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, TrackingSession model) {
    // A null date is written as SQL NULL and never passed to the converter.
    Date rAL_START_DATE = model.start;
    if (rAL_START_DATE != null) {
      contentValues.put("`startDate`", dateConverter.getDBValue(rAL_START_DATE));
    } else {
      contentValues.put("`startDate`", (Long)null);
    }

    Date rAL_END_DATE = model.end;
    if (rAL_END_DATE != null) {
      contentValues.put("`endDate`", dateConverter.getDBValue(rAL_END_DATE));
    } else {
      contentValues.put("`endDate`", (Long)null);
    }

    String rAL_LABEL = model.label;
    if (rAL_LABEL != null) {
      // The model's label is persisted in the `serverId` column.
      contentValues.put("`serverId`", model.label);
    } else {
      contentValues.put("`serverId`", (String)null);
    }

    BuildingModel rAL_BUILDING = model.building;
    if (rAL_BUILDING != null) {
      // Only the building's id is stored. The BuildingModel row itself is not saved by this
      // adapter.
      contentValues.put("`building_id`", rAL_BUILDING.getId());
    } else {
      contentValues.putNull("`building_id`");
    }
  }

  /**
   * Binds the columns of the {@link TrackingSession} except the id to the insert statement.
   *
   * @param statement        The statement to bind to.
   * @param trackingSession  The model to bind.
   * @param start            The offset added to each bind position.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      TrackingSession trackingSession, int start) {
    // Positions follow the column order of the insert queries. With start = 0 the values go to
    // 1..4 (getInsertStatementQuery). With start = 1 they go to 2..5, after `id` at 1
    // (getCompiledStatementQuery).
    Date rAL_START_DATE = trackingSession.start;
    if (rAL_START_DATE != null) {
      statement.bindNumberOrNull(1 + start, dateConverter.getDBValue(rAL_START_DATE));
    } else {
      statement.bindNumberOrNull(1 + start, null);
    }

    Date rAL_END_DATE = trackingSession.end;
    if (rAL_END_DATE != null) {
      statement.bindNumberOrNull(2 + start, dateConverter.getDBValue(rAL_END_DATE));
    } else {
      statement.bindNumberOrNull(2 + start, null);
    }

    String rAL_LABEL = trackingSession.label;
    if (rAL_LABEL != null) {
      statement.bindStringOrNull(3 + start, trackingSession.label);
    } else {
      statement.bindStringOrNull(3 + start, null);
    }

    BuildingModel rAL_BUILDING = trackingSession.building;
    if (rAL_BUILDING != null) {
      statement.bindLong(4 + start, rAL_BUILDING.getId());
    } else {
      statement.bindNull(4 + start);
    }

  }

  /**
   * Binds all columns and then the id of the WHERE clause to the update statement.
   *
   * @param statement        The statement to bind to.
   * @param trackingSession  The model to bind.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TrackingSession trackingSession) {
    // Six parameters are bound. Positions 1..5 are the SET list, where `id` is rewritten with its
    // own value, and position 6 is the WHERE `id`. Both positions must carry the same sessionId.
    statement.bindLong(1, trackingSession.sessionId);
    Date rAL_START_DATE = trackingSession.start;
    statement.bindNumberOrNull(2, rAL_START_DATE != null ? dateConverter.getDBValue(rAL_START_DATE) : null);
    Date rAL_END_DATE = trackingSession.end;
    statement.bindNumberOrNull(3, rAL_END_DATE != null ? dateConverter.getDBValue(rAL_END_DATE) : null);
    statement.bindStringOrNull(4, trackingSession.label);
    BuildingModel rAL_BUILDING = trackingSession.building;
    if (rAL_BUILDING != null) {
      statement.bindLong(5, rAL_BUILDING.getId());
    } else {
      statement.bindNull(5);
    }
    statement.bindLong(6, trackingSession.sessionId);
  }

  /**
   * Binds the id of the WHERE clause to the delete statement.
   *
   * @param statement        The statement to bind to.
   * @param trackingSession  The model to bind.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrackingSession trackingSession) {
    statement.bindLong(1, trackingSession.sessionId);
  }

  /**
   * Loads the contents of the {@link FlowCursor} into the <code>model</code>.
   *
   * @param cursor The cursor to load from.
   * @param trackingSession    The model to load.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, TrackingSession trackingSession) {
    int columnIndex;
    // A missing or NULL `id` leaves the default value. exists() treats any sessionId not above
    // zero as unsaved.
    trackingSession.sessionId = cursor.getLongOrDefault("id");

    columnIndex = cursor.getColumnIndex("startDate");
    if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
      trackingSession.start = dateConverter.getModelValue(cursor.getLong(columnIndex));
    } else {
      // When the column is absent or NULL, the converter is still called, with null, instead of
      // leaving the field untouched.
      trackingSession.start = dateConverter.getModelValue(null);
    }

    columnIndex = cursor.getColumnIndex("endDate");
    if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
      trackingSession.end = dateConverter.getModelValue(cursor.getLong(columnIndex));
    } else {
      trackingSession.end = dateConverter.getModelValue(null);
    }

    trackingSession.label = cursor.getStringOrDefault("serverId");

    columnIndex = cursor.getColumnIndex("building_id");
    if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
      // Each loaded session runs its own query for its building, so loading N sessions issues N
      // extra selects. If no building row has that id, querySingle yields null.
      trackingSession.building = SQLite.select()
          .from(BuildingModel.class).where()
          .and(BuildingModelAdapter.idColumn.eq(cursor.getLong(columnIndex)))
          .querySingle();
    } else {
      trackingSession.building = null;
    }
  }

  /**
   * @return A new {@link TrackingSession}
   */
  @Override
  public final TrackingSession newInstance() {
    return new TrackingSession();
  }

  @Override
  public final boolean exists(TrackingSession trackingSession, DatabaseWrapper wrapper) {
    // Ids of zero or below short-circuit to false without querying, so a model that was never
    // inserted counts as new.
    return trackingSession.sessionId > 0 && SQLite.selectCountOf()
        .from(TrackingSession.class).where(getPrimaryConditionClause(trackingSession))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TrackingSession trackingSession) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is sessionId alone.
    clause.and(ID.eq(trackingSession.sessionId));
    return clause;
  }

  /**
   * Returns the {@link Property} which corresponds to the specified columnName.
   *
   * @param columnName       The column name in String representation.
   */
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" match. Any name outside the five columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return ID;
      }
      case "`startDate`": {
        return START_DATE;
      }
      case "`endDate`": {
        return END_DATE;
      }
      case "`serverId`": {
        return SERVER_ID;
      }
      case "`building_id`": {
        return BUILDING_ID;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
  /**
   * Updates the auto-incremented primary key value in the model.
   *
   * @param trackingSession           The model to update
   * @param id The new id
   */
  @Override
  public final void updateAutoIncrement(TrackingSession trackingSession, Number id) {
    // Copies the row id generated by the insert back into the model.
    trackingSession.sessionId = id.longValue();
  }

  /**
   * Returns the model's auto increment id
   *
   * @param trackingSession The model to read the id from
   */
  @Override
  public final Number getAutoIncrementingId(TrackingSession trackingSession) {
    return trackingSession.sessionId;
  }

  /**
   * @return The name of the autoincrement column.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Binds the id followed by the remaining columns to the <code>statement</code>.
   *
   * @param sqLiteStatement   The statement to bind.
   * @param trackingSession   The model to get value from.
   */
  @Override
  public void bindToStatement(DatabaseStatement sqLiteStatement, TrackingSession trackingSession) {
    // Matches getCompiledStatementQuery: `id` goes at position 1, and the offset of 1 shifts the
    // other four columns to 2..5.
    sqLiteStatement.bindLong(1, trackingSession.sessionId);
    bindToInsertStatement(sqLiteStatement, trackingSession, 1);
  }

  /**
   * The SQLite statement "INSERT".
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrackingSessionModel`(`startDate`,`endDate`,`serverId`,`building_id`) VALUES (?,?,?,?)";
  }

  /**
   * The SQLite statement "UPDATE".
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TrackingSessionModel` SET `id`=?,`startDate`=?,`endDate`=?,`serverId`=?,`building_id`=? WHERE `id`=?";
  }

  /**
   * The SQLite statement "DELETE".
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrackingSessionModel` WHERE `id`=?";
  }

  /**
   * The SQLite statement inserting all columns, including `id`.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrackingSessionModel`(`id`,`startDate`,`endDate`,`serverId`,`building_id`) VALUES (?,?,?,?,?)";
  }

  /**
   * @return All columns as an array.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public static final Property<Long> ID = new Property<>(TrackingSession.class, "id");

  /**
   * The converter is looked up lazily through the adapter registered for the table. The cast
   * assumes that adapter is this class.
   */
  public static final TypeConvertedProperty<Long, Date> START_DATE = new TypeConvertedProperty<>(TrackingSession.class, "startDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> table) {
      return ((TrackingSessionModelAdapter)FlowManager.getInstanceAdapter(table)).dateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> END_DATE = new TypeConvertedProperty<>(TrackingSession.class, "endDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> table) {
      return ((TrackingSessionModelAdapter)FlowManager.getInstanceAdapter(table)).dateConverter;
    }
  });

  public static final Property<String> SERVER_ID = new Property<>(TrackingSession.class, "serverId");

  public static final Property<Long> BUILDING_ID = new Property<>(TrackingSession.class, "building_id");

  /**
   * Order matches the column order of the CREATE and compiled INSERT queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,START_DATE,END_DATE,SERVER_ID,BUILDING_ID};

  @Override
  public boolean save(TrackingSession model) {
    return super.save(model);
  }

  @Override
  public boolean save(TrackingSession model, DatabaseWrapper wrapper) {
    return super.save(model, wrapper);
  }

  @Override
  public long insert(TrackingSession model, DatabaseWrapper wrapper) {
    return super.insert(model, wrapper);
  }

  @Override
  public long insert(TrackingSession model) {
    return super.insert(model);
  }

  @Override
  public boolean delete(TrackingSession model) {
    // The samples are deleted whether or not the session row was removed. The returned flag
    // reflects only the session row.
    boolean deleted = super.delete(model);
    if(model.getSamples() != null){
      FlowManager.getModelAdapter(TrackingSampleWifiModel.class).deleteAll(model.getSamples());
    }
    model.samples = null; // clear the cached samples

    return deleted;
  }

  @Override
  public boolean delete(TrackingSession model, DatabaseWrapper wrapper) {
    // Passing the same wrapper runs both deletes on the caller's connection, so they share any
    // transaction the caller has open.
    boolean deleted = super.delete(model, wrapper);
    if(model.getSamples() != null){
      FlowManager.getModelAdapter(TrackingSampleWifiModel.class).deleteAll(model.getSamples(), wrapper);
    }
    model.samples = null; // clear the cached samples
    return deleted;
  }

  @Override
  public boolean update(TrackingSession model) {
    return super.update(model);
  }

  @Override
  public boolean update(TrackingSession model, DatabaseWrapper wrapper) {
    return super.update(model, wrapper);
  }
}
