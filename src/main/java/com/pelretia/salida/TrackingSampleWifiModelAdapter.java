/*
 * Maps TrackingSampleWifiModel objects to and from the TrackingSampleWifiModel table for DBFlow.
 * The static properties name its five columns for queries. The bind methods fill ContentValues or
 * prepared statements in the column order of the matching SQL strings, and loadFromCursor reads a
 * row back into a model. Dates pass through the DateConverter taken from the database holder, and
 * the autoincrement id is copied back to the model after an insert. The link to a session is
 * stored only as the session id in trackingSessionModel_id.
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

import unnamed.AppUtils;

public final class TrackingSampleWifiModelAdapter extends ModelAdapter {

  /**
   * Column holding the owning session's id; other queries filter and join on it.
   */
  public static final Property<Long> trackingSessionIdProperty = new Property(TrackingSampleWifiModel.class, "trackingSessionModel_id");

  public static final Property<String> bssidProperty = new Property(TrackingSampleWifiModel.class, "bssid");

  public static final Property<Integer> rssiProperty = new Property(TrackingSampleWifiModel.class, "rssi");

  public static final Property<Long> idProperty = new Property(TrackingSampleWifiModel.class, "id");

  /**
   * Conversion for this column is looked up through the adapter instance registered with
   * FlowManager, so it uses that adapter's dateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> dateProperty = new TypeConvertedProperty(TrackingSampleWifiModel.class, "date", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      TrackingSampleWifiModelAdapter adapter = (TrackingSampleWifiModelAdapter)FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Order matches the column order of the table definition.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{trackingSessionIdProperty,bssidProperty,rssiProperty,idProperty,dateProperty};

  public final DateConverter dateConverter;

  public TrackingSampleWifiModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Fetched once from the holder; every date bind and cursor read goes through it.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);

  }

  @Override
  public final Class<TrackingSampleWifiModel> getModelClass() {
    return TrackingSampleWifiModel.class;
  }

  @Override
  public final String getTableName() {
    return "`TrackingSampleWifiModel`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both bssid and `bssid` reach the same case; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`trackingSessionModel_id`": {
        return trackingSessionIdProperty;
      }
      case "`bssid`": {
        return bssidProperty;
      }
      case "`rssi`": {
        return rssiProperty;
      }
      case "`id`": {
        return idProperty;
      }
      case "`date`": {
        return dateProperty;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public void bindToContentValues(ContentValues values, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    values.put("`id`", model.id);
    // Adds the id on top of the insert values, which leave it out.
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    // The argument's declared type selects the typed overload below; a call with the Object
    // parameter would resolve to this method again.
    bindToInsertValues(values, model);
  }

  public final void bindToInsertValues(ContentValues values, TrackingSampleWifiModel model) {
    // A sample without a session stores a NULL foreign key.
    if (model.session != null) {
      values.put("`trackingSessionModel_id`", model.session.sessionId);
    } else {
      values.putNull("`trackingSessionModel_id`");
    }

    values.put("`bssid`", model.bssid);

    values.put("`rssi`", model.rssi);

    // A null date is stored as NULL; otherwise the converter's database value is stored.
    values.put("`date`", model.date != null ? dateConverter.getDBValue(model.date) : null);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    // Binds id first so that, with start 1, the remaining values land at indexes 2 to 5, matching
    // the compiled insert that lists id first.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object modelObj, int start) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    bindToInsertStatement(statement, model, start);
  }

  /**
   * Indexes are offset by start: with start 0 the four values fill placeholders 1 to 4 of the
   * insert query, which has no id column.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, TrackingSampleWifiModel model, int start) {
    if (model.session != null) {
      statement.bindLong(1 + start, model.session.sessionId);
    } else {
      statement.bindNull(1 + start);
    }

    statement.bindStringOrNull(2 + start, model.bssid);

    statement.bindLong(3 + start, model.rssi);

    statement.bindNumberOrNull(4 + start, model.date != null ? dateConverter.getDBValue(model.date) : null);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    if (model.session != null) {
      statement.bindLong(1, model.session.sessionId);
    } else {
      statement.bindNull(1);
    }

    statement.bindStringOrNull(2, model.bssid);

    statement.bindLong(3, model.rssi);

    // Parameter 4 is id in the SET list, rewritten with its current value; the same id is bound
    // again at 6 for the WHERE clause.
    statement.bindLong(4, model.id);

    statement.bindNumberOrNull(5, model.date != null ? dateConverter.getDBValue(model.date) : null);

    statement.bindLong(6, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key uses NO ACTION on delete, so removing a session row does not remove its
    // samples. The referenced table name comes from FlowManager.
    return AppUtils.newBuilder("CREATE TABLE IF NOT EXISTS `TrackingSampleWifiModel`(`trackingSessionModel_id` INTEGER, `bssid` TEXT, `rssi` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, FOREIGN KEY(`trackingSessionModel_id`) REFERENCES ")
        .append(FlowManager.getTableName(TrackingSession.class))
        .append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);")
        .toString();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it through AUTOINCREMENT; updateAutoIncrement then copies it
    // onto the model.
    return "INSERT INTO `TrackingSampleWifiModel`(`trackingSessionModel_id`,`bssid`,`rssi`,`date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrackingSampleWifiModel`(`id`,`trackingSessionModel_id`,`bssid`,`rssi`,`date`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TrackingSampleWifiModel` SET `trackingSessionModel_id`=?,`bssid`=?,`rssi`=?,`id`=?,`date`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrackingSampleWifiModel` WHERE `id`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public Number getAutoIncrementingId(Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    return model.id;
  }

  @Override
  public void updateAutoIncrement(Object modelObj, Number id) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    // Receives the id generated by an insert that left id out.
    model.id = id.longValue();
  }

  @Override
  public boolean exists(Object modelObj, DatabaseWrapper wrapper) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    // An id of zero or less counts as not saved and returns false without querying.
    return model.id > 0
        && SQLite.selectCountOf()
        .from(TrackingSampleWifiModel.class)
        .where(OperatorGroup.clause().and(idProperty.eq(model.id)))
        .hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object modelObj) {
    OperatorGroup clause = OperatorGroup.clause();
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object modelObj) {
    TrackingSampleWifiModel model = (TrackingSampleWifiModel)modelObj;
    int columnIndex_trackingSessionId = cursor.getColumnIndex("trackingSessionModel_id");
    // A missing or NULL column leaves session null. Otherwise session is a new TrackingSession
    // carrying only the id, not a loaded row.
    if(columnIndex_trackingSessionId != -1 && !cursor.isNull(columnIndex_trackingSessionId)) {
      model.session = new TrackingSession();
      model.session.sessionId = cursor.getLong(columnIndex_trackingSessionId);
    } else {
      model.session = null;
    }

    // Missing or NULL values fall back to the cursor's default for the type.
    model.bssid = cursor.getStringOrDefault("bssid");

    model.rssi = cursor.getIntOrDefault("rssi");

    model.id = cursor.getLongOrDefault("id");

    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = dateConverter.getModelValue(cursor.getLong(index_date));
    } else {
      // A missing or NULL date is still passed to the converter, as null.
      model.date = dateConverter.getModelValue(null);
    }
  }

  @Override
  public Object newInstance() {
    return new TrackingSampleWifiModel();
  }
}
