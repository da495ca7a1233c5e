/*
 * Maps NotificationModel objects to rows of the MessageModel table through DBFlow's ModelAdapter
 * hooks. Each column has a static Property, and getProperty, the SQL strings, the bind methods and
 * loadFromCursor all use the same eight columns in the same order, so a column change must be made
 * in every one of them. Writes go from the model to a statement or to ContentValues, and reads go
 * from a cursor back to the model. The date column passes through a DateConverter that the
 * constructor takes from the database holder. The linked proposal is stored only as its id.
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

/**
 * DBFlow adapter for the {@code MessageModel} table.
 */
public final class MessageModelAdapter extends ModelAdapter<NotificationModel> {
  /**
   * Holds DB flow converters for {@link NotificationModel}
   */
  public final DateConverter typeConverterDate;

  /**
   * Holds the {@link Property} definitions related to the Model that this adapter handles.
   */
  public static final Property<Long> idProperty = new Property<>(NotificationModel.class, "id");

  /**
   * The Java names differ from the column names: nameProperty targets text, descriptionProperty
   * targets type, dateProperty targets showtime, isReadProperty targets shown, isDeleteProperty
   * targets deleted and linkProperty targets zoneCode.
   */
  public static final Property<String> nameProperty = new Property<>(NotificationModel.class, "text");

  public static final Property<String> descriptionProperty = new Property<>(NotificationModel.class, "type");

  /**
   * A static field cannot reach the instance converter, so the getter looks it up on demand: it
   * asks FlowManager for the adapter registered for the model class and returns that adapter's
   * typeConverterDate.
   */
  public static final TypeConvertedProperty<Long, Date> dateProperty = new TypeConvertedProperty<>(NotificationModel.class, "showtime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // The cast throws ClassCastException if the adapter registered for modelClass is not a
          // MessageModelAdapter.
          MessageModelAdapter adapter = (MessageModelAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterDate;
        }
      });

  public static final Property<Boolean> isReadProperty = new Property<>(NotificationModel.class, "shown");

  public static final Property<Boolean> isDeleteProperty = new Property<>(NotificationModel.class, "deleted");

  /**
   * Holds only the id of the linked ProposalModel; the bind methods write offer.proposalId here,
   * and loadFromCursor builds a ProposalModel from it.
   */
  public static final Property<Long> proposalIdProperty = new Property<>(NotificationModel.class, "proposalModel_id");

  public static final Property<String> linkProperty = new Property<>(NotificationModel.class, "zoneCode");

  /**
   * The order matches the column order of the INSERT and UPDATE statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idProperty, nameProperty, descriptionProperty, dateProperty, isReadProperty,isDeleteProperty,proposalIdProperty,linkProperty};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public MessageModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Fetched once, so every bind and load here uses the same converter that the dateProperty
    // getter returns.
    typeConverterDate= (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<NotificationModel> getModelClass() {
    return NotificationModel.class;
  }

  @Override
  public final String getTableName() {
    return "`MessageModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks and leaves a quoted name alone, so both shown
    // and `shown` reach the same case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return idProperty;
      }
      case "`text`": {
        return nameProperty;
      }
      case "`type`": {
        return descriptionProperty;
      }
      case "`showtime`": {
        return dateProperty;
      }
      case "`shown`": {
        return isReadProperty;
      }
      case "`deleted`":{
        return isDeleteProperty;
      }
      case "`proposalModel_id`":{
        return proposalIdProperty;
      }
      case "`zoneCode`":{
        return linkProperty;
      }

      // Any name outside the eight columns ends here, including a Java field name such as isRead.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling"
            + " the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE on id means an insert whose id already exists replaces that row instead
    // of failing. The referenced proposal table name is looked up through FlowManager each time
    // this is called.
    return "CREATE TABLE IF NOT EXISTS `MessageModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `text` TEXT, `type` TEXT, `showtime` TEXT, `shown` INTEGER, `deleted` INTEGER, `proposalModel_id` INTEGER, `zoneCode` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`proposalModel_id`) REFERENCES "+ FlowManager.getTableName(ProposalModel.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values, then a ninth for the WHERE id, which
    // bindToUpdateStatement fills with the same model.id.
    return "UPDATE `MessageModel` SET `id`=?,`text`=?,`type`=?,`showtime`=?,`shown`=?,`deleted`=?,`proposalModel_id`=?,`zoneCode`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MessageModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The id is listed among the columns, so the model's own id is stored rather than one chosen
    // by SQLite.
    return "INSERT INTO `MessageModel`(`id`,`text`,`type`,`showtime`,`shown`,`deleted`,`proposalModel_id`,`zoneCode`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * start shifts every index: with start 0, id goes to 1 and zoneCode to 8, and with start 1 they
   * move to 2 and 9.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                    NotificationModel model, int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.imageUrl);
    final Date v1 = model.date;
    // A null date is bound as SQL NULL, and a non-null date is stored as the converter's numeric
    // value.
    statement.bindNumberOrNull(4 + start, v1 != null ? typeConverterDate.getDBValue(v1) : null);
    // Booleans are stored as 1 or 0, so a read message gets shown = 1.
    statement.bindLong(5 + start, model.isRead ? 1L : 0L);
    statement.bindLong(6 + start, model.isArchived?1L:0L);

    ProposalModel offer=model.offer;

    // A message without an offer gets a NULL proposalModel_id rather than 0, and loadFromCursor
    // turns that back into a null offer.
    if(offer!=null) {
      statement.bindLong(7+ start , offer.proposalId);
    }else {
      statement.bindNull(7+start);
    }
    statement.bindStringOrNull(8 + start, model.link);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
                                    NotificationModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.imageUrl);
    final Date v1 = model.date;
    statement.bindNumberOrNull(4, v1 != null ? typeConverterDate.getDBValue(v1) : null);
    statement.bindLong(5, model.isRead ? 1L : 0L);
    statement.bindLong(6, model.isArchived?1L:0L);

    ProposalModel offer=model.offer;

    if(offer!=null)
      statement.bindLong(7, offer.proposalId);
    else
      statement.bindNull(7);

    statement.bindStringOrNull(8,model.link);

    // Binds the key of the row to change; it equals the value bound at index 1, so an update never
    // moves a row to a different id.
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NotificationModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NotificationModel model) {
    // ContentValues keys carry the same backticks as the column names in the SQL strings.
    values.put("`id`", model.id);
    values.put("`text`", model.name != null ? model.name : null);
    values.put("`type`", model.imageUrl != null ? model.imageUrl : null);
    final Date v1 = model.date;
    values.put("`showtime`", v1 != null ? typeConverterDate.getDBValue(v1) :  null);
    values.put("`shown`", model.isRead ? 1 : 0);
    values.put("`deleted`", model.isArchived ? 1 : 0);

    ProposalModel offer=model.offer;

    if(offer!=null)
      values.put("`proposalModel_id`",offer.proposalId);
    else
      values.putNull("`proposalModel_id`");

    values.put("`zoneCode`", model.link != null ? model.link : null);
  }

  /**
   * Builds the same id = model.id clause as getPrimaryConditionClause; exists uses this one.
   */
  public final OperatorGroup buildIdCondition(NotificationModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(NotificationModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NotificationModel model) {
    // getLongOrDefault and getStringOrDefault fall back to a default when the column is absent or
    // NULL, so a cursor that selects only some columns can still load.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("text"));
    model.setDescription(cursor.getStringOrDefault("type"));
    final int index_date = cursor.getColumnIndex("showtime");
    // The -1 check covers cursors that did not select showtime. In both the absent and the NULL
    // case the converter receives null, so the field is overwritten instead of keeping a value
    // from an earlier load.
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = typeConverterDate.getModelValue(cursor.getLong(index_date));
    } else {
      model.date = typeConverterDate.getModelValue(null);
    }
    final int index_isRead = cursor.getColumnIndex("shown");
    if (index_isRead != -1 && !cursor.isNull(index_isRead)) {
      model.isRead = cursor.getBoolean(index_isRead);
    } else {
      // Absent or NULL flags read as false, the same value the bind methods write as 0.
      model.isRead = false;
    }

    final int index_isArchived = cursor.getColumnIndex("deleted");
    if (index_isArchived != -1 && !cursor.isNull(index_isArchived)) {
      model.isArchived =  cursor.getBoolean(index_isArchived);
    } else {
      model.isArchived = false;
    }

    int index_proposalId=cursor.getColumnIndex("proposalModel_id");
    if (index_proposalId != -1 && !cursor.isNull(index_proposalId)) {
      // Builds a stub ProposalModel that carries only proposalId; its other fields keep their Java
      // defaults.
      model.offer=new ProposalModel();
      model.offer.proposalId=cursor.getLong(index_proposalId);
    } else {

      model.offer = null;
    }

    model.setLink(cursor.getStringOrDefault("zoneCode"));
  }

  @Override
  public final boolean exists(NotificationModel model, DatabaseWrapper wrapper) {
    // Counts rows that have this model's id. The id is not checked first, so an id of 0 is looked
    // up like any other.
    return SQLite.selectCountOf()
    .from(NotificationModel.class).where(buildIdCondition(model)).hasData(wrapper);
  }

  @Override
  public final Object newInstance() {
    // Returns an empty model for the loader to fill.
    return new NotificationModel();
  }
}
