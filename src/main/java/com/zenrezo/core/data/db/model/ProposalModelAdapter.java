/*
 * Translates ProposalModel objects to and from rows of the `ProposalModel` SQLite table for
 * DBFlow. It supplies the SQL text for create, insert, update and delete, binds model fields to
 * those statements by position, and reads cursor rows back into a model. All six Date fields pass
 * through the one DateConverter taken from the DatabaseHolder, and booleans are stored as 1 or 0.
 * Store and category are saved as their ids and fetched again with separate queries on load. The
 * positions used in the bind methods, the column lists in the query strings and the order of
 * ALL_COLUMN_PROPERTIES must stay in step, or values land in the wrong columns.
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
 * Maps ProposalModel fields onto the `ProposalModel` table, each field to the column of its name
 * (proposalId to `id`, store and category to their foreign keys).
 */
public final class ProposalModelAdapter extends ModelAdapter<com.zenrezo.core.data.db.model.ProposalModel> {
  /**
   * Column `id`, filled from model.proposalId; it is the primary key and the only column in
   * getPrimaryConditionClause, so update, delete and exists all match on it.
   */
  public static final Property<Long> ID = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "id");

  public static final Property<String> NAME = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "name");

  public static final Property<String> TYPE = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "type");

  /**
   * The getter looks up the registered adapter for the model class through FlowManager, casts it
   * to ProposalModelAdapter and returns its dateConverter, so conditions built on this column
   * convert Date arguments the same way the bind methods do. The lookup runs when a converter is
   * needed rather than when the field is created, because dateConverter is an instance field that
   * exists only after the constructor has run.
   */
  public static final TypeConvertedProperty<Long, Date> START_DATE = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "startDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Resolves its converter the same way as START_DATE, through the registered adapter's
   * dateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> END_DATE = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "endDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Resolves its converter the same way as START_DATE.
   */
  public static final TypeConvertedProperty<Long, Date> EVENT_START_DATE = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "eventStartDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Resolves its converter the same way as START_DATE.
   */
  public static final TypeConvertedProperty<Long, Date> EVENT_END_DATE = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "eventEndDate", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  public static final Property<String> DESCRIPTION = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "description");

  public static final Property<Long> COUPON_USAGE_LIMIT = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "couponUsageLimit");

  public static final Property<Long> COUPON_USAGES = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "couponUsages");

  public static final Property<String> COUPON_TEXT = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "couponText");

  public static final Property<String> IMAGE_URL = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "imageURL");

  public static final Property<String> ZONE_CODE = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "zoneCode");

  public static final Property<Boolean> FEATURED = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "featured");

  public static final Property<Boolean> EVENT = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "event");

  public static final Property<Boolean> RECOMMENDED = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "recommended");

  public static final Property<Boolean> CAMPAIGN = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "campaign");

  public static final Property<Long> PRIORITY = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "priority");

  public static final Property<Boolean> HIDDEN_IN_HOME = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "hiddenInHome");

  /**
   * Foreign-key column with no matching field on the model: the bind methods fill it from
   * model.store.id, and loadFromCursor turns it back into a StoreModel with a query.
   */
  public static final Property<Long> STORE_MODEL_ID = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "storeModel_id");

  /**
   * Foreign-key column filled from model.category.id and resolved back into a CategoryModel on
   * load, the same way as the store key.
   */
  public static final Property<Long> CATEGORY_MODEL_ID = new Property<Long>(com.zenrezo.core.data.db.model.ProposalModel.class, "categoryModel_id");

  public static final Property<Integer> LIKE_STATUS = new Property<Integer>(com.zenrezo.core.data.db.model.ProposalModel.class, "likeStatus");

  /**
   * Resolves its converter the same way as START_DATE.
   */
  public static final TypeConvertedProperty<Long, Date> LAST_UPDATE_TIME = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "lastUpdateTime", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  /**
   * Stored through the date converter like the other dates, so the column holds a time value and
   * not a flag or a count.
   */
  public static final TypeConvertedProperty<Long, Date> COUPON_USED = new TypeConvertedProperty<Long, Date>(com.zenrezo.core.data.db.model.ProposalModel.class, "couponUsed", true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      return ((ProposalModelAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
    }
  });

  public static final Property<String> COUPON_BUILDINGS = new Property<String>(com.zenrezo.core.data.db.model.ProposalModel.class, "couponBuildings");

  public static final Property<Boolean> HAS_EXTRA_ATTRIBUTE = new Property<Boolean>(com.zenrezo.core.data.db.model.ProposalModel.class, "hasExtraAttribute");

  /**
   * Holds 26 entries in the same order as the insert column list and the bind positions 1 to 26;
   * adding a column means adding it here, to both query strings, to every bind method, to
   * loadFromCursor and to getProperty.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, NAME, TYPE, START_DATE, END_DATE,
      EVENT_START_DATE, EVENT_END_DATE, DESCRIPTION, COUPON_USAGE_LIMIT, COUPON_USAGES, COUPON_TEXT, IMAGE_URL,
      ZONE_CODE, FEATURED, EVENT, RECOMMENDED, CAMPAIGN, PRIORITY, HIDDEN_IN_HOME, STORE_MODEL_ID,
      CATEGORY_MODEL_ID, LIKE_STATUS, LAST_UPDATE_TIME, COUPON_USED, COUPON_BUILDINGS, HAS_EXTRA_ATTRIBUTE};

  /**
   * Shared by the six Date columns in both directions (getDBValue when binding, getModelValue when
   * loading) and by the TypeConvertedProperty getters above; it is set once in the constructor.
   */
  public final DateConverter dateConverter;

  public ProposalModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast expects the holder's converter registered for Date to be a DateConverter; a
    // different converter type would throw ClassCastException here, before the adapter can be
    // used.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<com.zenrezo.core.data.db.model.ProposalModel> getModelClass() {
    // Lets DBFlow map ProposalModel back to this adapter; the TypeConvertedProperty getters depend
    // on that mapping when they call getInstanceAdapter.
    return com.zenrezo.core.data.db.model.ProposalModel.class;
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, the same quoted form used in every SQL string in this class.
    return "`ProposalModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // Normalizes the name to the backticked form, so both "name" and "`name`" reach the "`name`"
    // case. Names are matched by exact case: "Name" matches nothing and falls to the default
    // branch.
    final String nameRelativeString = QueryBuilder.quoteIfNeeded(name);
    switch (nameRelativeString) {
      case "`id`": {
        return ID;
      }
      case "`name`": {
        return NAME;
      }
      case "`type`": {
        return TYPE;
      }
      case "`startDate`": {
        return START_DATE;
      }
      case "`endDate`": {
        return END_DATE;
      }
      case "`eventStartDate`": {
        return EVENT_START_DATE;
      }
      case "`eventEndDate`": {
        return EVENT_END_DATE;
      }
      case "`description`": {
        return DESCRIPTION;
      }
      case "`couponUsageLimit`": {
        return COUPON_USAGE_LIMIT;
      }
      case "`couponUsages`": {
        return COUPON_USAGES;
      }
      case "`couponText`": {
        return COUPON_TEXT;
      }
      case "`imageURL`": {
        return IMAGE_URL;
      }
      case "`zoneCode`": {
        return ZONE_CODE;
      }
      case "`featured`": {
        return FEATURED;
      }
      case "`event`": {
        return EVENT;
      }
      case "`recommended`": {
        return RECOMMENDED;
      }
      case "`campaign`": {
        return CAMPAIGN;
      }
      case "`priority`": {
        return PRIORITY;
      }
      case "`hiddenInHome`": {
        return HIDDEN_IN_HOME;
      }
      case "`storeModel_id`": {
        return STORE_MODEL_ID;
      }
      case "`categoryModel_id`": {
        return CATEGORY_MODEL_ID;
      }
      case "`likeStatus`": {
        return LIKE_STATUS;
      }
      case "`lastUpdateTime`": {
        return LAST_UPDATE_TIME;
      }
      case "`couponUsed`": {
        return COUPON_USED;
      }
      case "`couponBuildings`": {
        return COUPON_BUILDINGS;
      }
      case "`hasExtraAttribute`": {
        return HAS_EXTRA_ATTRIBUTE;
      }
      default: {
        // Any name not among the 26 columns ends here, including a field name such as "proposalId"
        // or "imageUrl" that differs from its column name ("id", "imageURL").
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // `id` is both UNIQUE ON CONFLICT REPLACE and the primary key, so inserting a proposal whose
    // id already exists deletes the old row and writes the new one instead of failing. The
    // referenced table names come from FlowManager when the query is built, so StoreModel and
    // CategoryModel must already be registered. ON DELETE NO ACTION means removing a store or
    // category leaves this row's key pointing at a missing row.
    return "CREATE TABLE IF NOT EXISTS `ProposalModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `type` TEXT, `startDate` TEXT, `endDate` TEXT, `eventStartDate` TEXT, `eventEndDate` TEXT, `description` TEXT, `couponUsageLimit` INTEGER, `couponUsages` INTEGER, `couponText` TEXT, `imageURL` TEXT, `zoneCode` TEXT, `featured` INTEGER, `event` INTEGER, `recommended` INTEGER, `campaign` INTEGER, `priority` INTEGER, `hiddenInHome` INTEGER, `storeModel_id` INTEGER, `categoryModel_id` INTEGER, `likeStatus` INTEGER, `lastUpdateTime` TEXT, `couponUsed` TEXT, `couponBuildings` TEXT, `hasExtraAttribute` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`storeModel_id`) REFERENCES "
        +FlowManager.getTableName(com.zenrezo.core.data.db.model.StoreModel.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`categoryModel_id`) REFERENCES "
    +FlowManager.getTableName(com.zenrezo.core.data.db.model.CategoryModel.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, com.zenrezo.core.data.db.model.ProposalModel model, int start) {
    // Positions run from 1 + start to 26 + start in the column order of getCompiledStatementQuery;
    // start shifts every index, so with start = 0 proposalId goes to 1 and hasExtraAttribute to
    // 26. proposalId is a primitive and is always bound, so an unset id is still written as a
    // value.
    statement.bindLong(1 + start, model.proposalId);
    statement.bindStringOrNull(2 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(3 + start, model.type != null ? model.type : null);
    // A null Date leaves v4 null and bindNumberOrNull writes SQL NULL; a non-null Date is bound as
    // the Long the converter returns. The same pattern repeats for the other five dates.
    Long v4 = null;
    if (model.startDate != null) {
      v4 = dateConverter.getDBValue(model.startDate);
    }
    statement.bindNumberOrNull(4 + start, v4);
    Long v5 = null;
    if (model.endDate != null) {
      v5 = dateConverter.getDBValue(model.endDate);
    }
    statement.bindNumberOrNull(5 + start, v5);
    Long v6 = null;
    if (model.eventStartDate != null) {
      v6 = dateConverter.getDBValue(model.eventStartDate);
    }
    statement.bindNumberOrNull(6 + start, v6);
    Long v7 = null;
    if (model.eventEndDate != null) {
      v7 = dateConverter.getDBValue(model.eventEndDate);
    }
    statement.bindNumberOrNull(7 + start, v7);
    statement.bindStringOrNull(8 + start, model.description != null ? model.description : null);
    // couponUsageLimit and couponUsages are bound directly with bindLong and have no null branch,
    // unlike the nullable text and date columns.
    statement.bindLong(9 + start, model.couponUsageLimit);
    statement.bindLong(10 + start, model.couponUsages);
    statement.bindStringOrNull(11 + start, model.couponText != null ? model.couponText : null);
    statement.bindStringOrNull(12 + start, model.imageUrl != null ? model.imageUrl : null);
    statement.bindStringOrNull(13 + start, model.zoneCode != null ? model.zoneCode : null);
    // Each boolean is written as 1L or 0L; loadFromCursor reads these four flags, hiddenInHome and
    // hasExtraAttribute back with getBoolean.
    statement.bindLong(14 + start, model.featured ? 1L : 0L);
    statement.bindLong(15 + start, model.event ? 1L : 0L);
    statement.bindLong(16 + start, model.recommended ? 1L : 0L);
    statement.bindLong(17 + start, model.campaign ? 1L : 0L);
    statement.bindLong(18 + start, model.priority);
    statement.bindLong(19 + start, model.hiddenInHome ? 1L : 0L);
    // Only the related row's id is stored. A null store or category leaves the foreign key NULL.
    if (model.store != null) {
      statement.bindLong(20 + start, model.store.id);
    } else {
      statement.bindNull(20 + start);
    }
    if (model.category != null) {
      statement.bindLong(21 + start, model.category.id);
    } else {
      statement.bindNull(21 + start);
    }
    // likeStatus is read back with getIntOrDefault, so a stored value must fit in an int to load
    // unchanged.
    statement.bindLong(22 + start, model.likeStatus);
    Long v13 = null;
    if (model.lastUpdateTime != null) {
      v13 = dateConverter.getDBValue(model.lastUpdateTime);
    }
    statement.bindNumberOrNull(23 + start, v13);
    Long v14 = null;
    if (model.couponUsed != null) {
      v14 = dateConverter.getDBValue(model.couponUsed);
    }
    statement.bindNumberOrNull(24 + start, v14);
    statement.bindStringOrNull(25 + start, model.couponBuildings != null ? model.couponBuildings : null);
    statement.bindLong(26 + start, model.hasExtraAttribute ? 1L : 0L);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement,
      com.zenrezo.core.data.db.model.ProposalModel model) {
    // Binds the same 26 values as the insert, but at fixed positions 1 to 26 with no offset,
    // because the update string has its own placeholder layout.
    statement.bindLong(1, model.proposalId);
    statement.bindStringOrNull(2, model.name != null ? model.name : null);
    statement.bindStringOrNull(3, model.type != null ? model.type : null);
    Long v4 = null;
    if (model.startDate != null) {
      v4 = dateConverter.getDBValue(model.startDate);
    }
    statement.bindNumberOrNull(4, v4);
    Long v5 = null;
    if (model.endDate != null) {
      v5 = dateConverter.getDBValue(model.endDate);
    }
    statement.bindNumberOrNull(5, v5);
    Long v6 = null;
    if (model.eventStartDate != null) {
      v6 = dateConverter.getDBValue(model.eventStartDate);
    }
    statement.bindNumberOrNull(6, v6);
    Long v7 = null;
    if (model.eventEndDate != null) {
      v7 = dateConverter.getDBValue(model.eventEndDate);
    }
    statement.bindNumberOrNull(7, v7);
    statement.bindStringOrNull(8, model.description != null ? model.description : null);
    statement.bindLong(9, model.couponUsageLimit);
    statement.bindLong(10, model.couponUsages);
    statement.bindStringOrNull(11, model.couponText != null ? model.couponText : null);
    statement.bindStringOrNull(12, model.imageUrl != null ? model.imageUrl : null);
    statement.bindStringOrNull(13, model.zoneCode != null ? model.zoneCode : null);
    statement.bindLong(14, model.featured ? 1L : 0L);
    statement.bindLong(15, model.event ? 1L : 0L);
    statement.bindLong(16, model.recommended ? 1L : 0L);
    statement.bindLong(17, model.campaign ? 1L : 0L);
    statement.bindLong(18, model.priority);
    statement.bindLong(19, model.hiddenInHome ? 1L : 0L);
    // As on insert, a null store or category writes NULL into the key column rather than clearing
    // the related row.
    if (model.store != null) {
      statement.bindLong(20, model.store.id);
    } else {
      statement.bindNull(20);
    }
    if (model.category != null) {
      statement.bindLong(21, model.category.id);
    } else {
      statement.bindNull(21);
    }
    statement.bindLong(22, model.likeStatus);
    Long v13 = null;
    if (model.lastUpdateTime != null) {
      v13 = dateConverter.getDBValue(model.lastUpdateTime);
    }
    statement.bindNumberOrNull(23, v13);
    Long v14 = null;
    if (model.couponUsed != null) {
      v14 = dateConverter.getDBValue(model.couponUsed);
    }
    statement.bindNumberOrNull(24, v14);
    statement.bindStringOrNull(25, model.couponBuildings != null ? model.couponBuildings : null);
    statement.bindLong(26, model.hasExtraAttribute ? 1L : 0L);
    // Position 27 fills the WHERE placeholder with the model's current proposalId. Position 1
    // binds that same value to the SET list, so an update never moves a row to a new id; changing
    // proposalId before update just targets a different row.
    statement.bindLong(27, model.proposalId);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement,
      com.zenrezo.core.data.db.model.ProposalModel model) {
    // Binds only the key, matching the single placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.proposalId);
  }

  @Override
  public void bindToInsertValues(ContentValues values,
      com.zenrezo.core.data.db.model.ProposalModel model) {
    // Keys here keep their backticks, unlike the unquoted names loadFromCursor reads with.
    // Booleans are stored as Integer 1 or 0, where the statement path binds longs.
    values.put("`id`", model.proposalId);
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`type`", model.type != null ? model.type : null);
    // Null dates are put as a null Long, which ContentValues keeps as an explicit NULL for that
    // column.
    Long v3 = null;
    if (model.startDate != null) {
      v3 = dateConverter.getDBValue(model.startDate);
    }
    values.put("`startDate`", v3);
    Long v4 = null;
    if (model.endDate != null) {
      v4 = dateConverter.getDBValue(model.endDate);
    }
    values.put("`endDate`", v4);
    Long v5 = null;
    if (model.eventStartDate != null) {
      v5 = dateConverter.getDBValue(model.eventStartDate);
    }
    values.put("`eventStartDate`", v5);
    Long v6 = null;
    if (model.eventEndDate != null) {
      v6 = dateConverter.getDBValue(model.eventEndDate);
    }
    values.put("`eventEndDate`", v6);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`couponUsageLimit`", model.couponUsageLimit);
    values.put("`couponUsages`", model.couponUsages);
    values.put("`couponText`", model.couponText != null ? model.couponText : null);
    values.put("`imageURL`", model.imageUrl != null ? model.imageUrl : null);
    values.put("`zoneCode`", model.zoneCode != null ? model.zoneCode : null);
    values.put("`featured`", model.featured ? 1 : 0);
    values.put("`event`", model.event ? 1 : 0);
    values.put("`recommended`", model.recommended ? 1 : 0);
    values.put("`campaign`", model.campaign ? 1 : 0);
    values.put("`priority`", model.priority);
    values.put("`hiddenInHome`", model.hiddenInHome ? 1 : 0);
    // Without a store the key is put explicitly with putNull, so an insert from these values
    // writes NULL into storeModel_id.
    if (model.store != null) {
      values.put("`storeModel_id`", model.store.id);
    } else {
      values.putNull("`storeModel_id`");
    }
    if (model.category != null) {
      values.put("`categoryModel_id`", model.category.id);
    } else {
      values.putNull("`categoryModel_id`");
    }
    values.put("`likeStatus`", model.likeStatus);
    Long v13 = null;
    if (model.lastUpdateTime != null) {
      v13 = dateConverter.getDBValue(model.lastUpdateTime);
    }
    values.put("`lastUpdateTime`", v13);
    Long v14 = null;
    if (model.couponUsed != null) {
      v14 = dateConverter.getDBValue(model.couponUsed);
    }
    values.put("`couponUsed`", v14);
    values.put("`couponBuildings`", model.couponBuildings != null ? model.couponBuildings : null);
    values.put("`hasExtraAttribute`", model.hasExtraAttribute ? 1 : 0);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor,
      com.zenrezo.core.data.db.model.ProposalModel model) {
    // Every getter here looks a column up by its unquoted name, so a cursor lacking a column still
    // loads: that field takes its default instead of failing.
    model.proposalId = cursor.getLongOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getStringOrDefault("type");
    // getColumnIndex returns -1 when the cursor has no such column, for example under a narrower
    // projection; that case and a NULL value both go to getModelValue(null), which leaves the date
    // null.
    int index_startDate = cursor.getColumnIndex("startDate");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      model.startDate = dateConverter.getModelValue(cursor.getLong(index_startDate));
    } else {
      model.startDate = dateConverter.getModelValue(null);
    }
    int index_endDate = cursor.getColumnIndex("endDate");
    if (index_endDate != -1 && !cursor.isNull(index_endDate)) {
      model.endDate = dateConverter.getModelValue(cursor.getLong(index_endDate));
    } else {
      model.endDate = dateConverter.getModelValue(null);
    }
    int index_eventStartDate = cursor.getColumnIndex("eventStartDate");
    if (index_eventStartDate != -1 && !cursor.isNull(index_eventStartDate)) {
      model.eventStartDate = dateConverter.getModelValue(cursor.getLong(index_eventStartDate));
    } else {
      model.eventStartDate = dateConverter.getModelValue(null);
    }
    int index_eventEndDate = cursor.getColumnIndex("eventEndDate");
    if (index_eventEndDate != -1 && !cursor.isNull(index_eventEndDate)) {
      model.eventEndDate = dateConverter.getModelValue(cursor.getLong(index_eventEndDate));
    } else {
      model.eventEndDate = dateConverter.getModelValue(null);
    }
    model.description = cursor.getStringOrDefault("description");
    model.couponUsageLimit = cursor.getLongOrDefault("couponUsageLimit");
    // couponUsages and priority pass an explicit 0L default, while couponUsageLimit and id rely on
    // the single-argument overload.
    model.couponUsages = cursor.getLongOrDefault("couponUsages", 0L);
    model.couponText = cursor.getStringOrDefault("couponText");
    model.imageUrl = cursor.getStringOrDefault("imageURL");
    model.zoneCode = cursor.getStringOrDefault("zoneCode");
    // A missing or NULL flag column loads as false, so after a round trip NULL and 0 look the
    // same.
    int index_featured = cursor.getColumnIndex("featured");
    if (index_featured != -1 && !cursor.isNull(index_featured)) {
      model.featured = cursor.getBoolean(index_featured);
    } else {
      model.featured = false;
    }
    int index_event = cursor.getColumnIndex("event");
    if (index_event != -1 && !cursor.isNull(index_event)) {
      model.event = cursor.getBoolean(index_event);
    } else {
      model.event = false;
    }
    int index_recommended = cursor.getColumnIndex("recommended");
    if (index_recommended != -1 && !cursor.isNull(index_recommended)) {
      model.recommended = cursor.getBoolean(index_recommended);
    } else {
      model.recommended = false;
    }
    int index_campaign = cursor.getColumnIndex("campaign");
    if (index_campaign != -1 && !cursor.isNull(index_campaign)) {
      model.campaign = cursor.getBoolean(index_campaign);
    } else {
      model.campaign = false;
    }
    model.priority = cursor.getLongOrDefault("priority", 0L);
    int index_hiddenInHome = cursor.getColumnIndex("hiddenInHome");
    if (index_hiddenInHome != -1 && !cursor.isNull(index_hiddenInHome)) {
      model.hiddenInHome = cursor.getBoolean(index_hiddenInHome);
    } else {
      model.hiddenInHome = false;
    }
    // The key is read from storeModel_id, the column the bind methods write, and looked up against
    // StoreModelAdapter.ID.
    int index_store = cursor.getColumnIndex("storeModel_id");
    if (index_store != -1 && !cursor.isNull(index_store)) {
      // Each loaded row with a non-null key runs one extra query here and one for category below.
      // querySingle yields null when no matching row exists, so a dangling key loads as a null
      // store.
      model.store = SQLite.select()
          .from(com.zenrezo.core.data.db.model.StoreModel.class)
          .where()
          .and(com.zenrezo.core.data.db.model.StoreModelAdapter.ID.eq(cursor.getLong(index_store)))
          .querySingle();
    } else {
      model.store = null;
    }
    int index_category = cursor.getColumnIndex("categoryModel_id");
    if (index_category != -1 && !cursor.isNull(index_category)) {
      // Same lookup as for the store, against CategoryModelAdapter's idProperty; a missing or NULL
      // key gives a null category without a query.
      model.category = SQLite.select()
          .from(com.zenrezo.core.data.db.model.CategoryModel.class)
          .where()
          .and(com.zenrezo.core.data.db.model.CategoryModelAdapter.idProperty.eq(cursor.getLong(index_category)))
          .querySingle();
    } else {
      model.category = null;
    }
    // A missing or NULL likeStatus loads as 0.
    model.likeStatus = cursor.getIntOrDefault("likeStatus", 0);
    int index_lastUpdateTime = cursor.getColumnIndex("lastUpdateTime");
    if (index_lastUpdateTime != -1 && !cursor.isNull(index_lastUpdateTime)) {
      model.lastUpdateTime = dateConverter.getModelValue(cursor.getLong(index_lastUpdateTime));
    } else {
      model.lastUpdateTime = dateConverter.getModelValue(null);
    }
    // A NULL couponUsed loads as a null Date, the same rule as the other dates.
    int index_couponUsed = cursor.getColumnIndex("couponUsed");
    if (index_couponUsed != -1 && !cursor.isNull(index_couponUsed)) {
      model.couponUsed = dateConverter.getModelValue(cursor.getLong(index_couponUsed));
    } else {
      model.couponUsed = dateConverter.getModelValue(null);
    }
    // Unlike the other fields, this one is set through setCouponBuildings, so any logic in that setter
    // runs on every load.
    model.setCouponBuildings(cursor.getStringOrDefault("couponBuildings"));
    // The last column in the insert order; it defaults to false like the other flags.
    int index_hasExtraAttribute = cursor.getColumnIndex("hasExtraAttribute");
    if (index_hasExtraAttribute != -1 && !cursor.isNull(index_hasExtraAttribute)) {
      model.hasExtraAttribute = cursor.getBoolean(index_hasExtraAttribute);
    } else {
      model.hasExtraAttribute = false;
    }
  }

  @Override
  public boolean exists(com.zenrezo.core.data.db.model.ProposalModel model,
      DatabaseWrapper wrapper) {
    // Counts rows whose `id` equals the model's proposalId on the given wrapper, using the same
    // clause that update and delete match on, so only the id affects the answer.
    return SQLite.selectCountOf()
    .from(com.zenrezo.core.data.db.model.ProposalModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(
      com.zenrezo.core.data.db.model.ProposalModel model) {
    // Built fresh on each call, so it holds the model's proposalId as it is at the time of the
    // call.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.proposalId));
    return clause;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Holds 27 placeholders: 26 in the SET list in insert order, then the id in WHERE, filled by
    // bindToUpdateStatement positions 1 to 27.
    return "UPDATE `ProposalModel` SET `id`=?,`name`=?,`type`=?,`startDate`=?,`endDate`=?,`eventStartDate`=?,`eventEndDate`=?,`description`=?,`couponUsageLimit`=?,`couponUsages`=?,`couponText`=?,`imageURL`=?,`zoneCode`=?,`featured`=?,`event`=?,`recommended`=?,`campaign`=?,`priority`=?,`hiddenInHome`=?,`storeModel_id`=?,`categoryModel_id`=?,`likeStatus`=?,`lastUpdateTime`=?,`couponUsed`=?,`couponBuildings`=?,`hasExtraAttribute`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes only the row whose id matches; the referenced store and category rows are left as
    // they are.
    return "DELETE FROM `ProposalModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists the 26 columns in the same order as ALL_COLUMN_PROPERTIES, with one placeholder each,
    // filled by bindToInsertStatement from 1 + start. Together with the REPLACE conflict clause in
    // the table definition, inserting an id that already exists overwrites that row.
    return "INSERT INTO `ProposalModel`(`id`,`name`,`type`,`startDate`,`endDate`,`eventStartDate`,`eventEndDate`,`description`,`couponUsageLimit`,`couponUsages`,`couponText`,`imageURL`,`zoneCode`,`featured`,`event`,`recommended`,`campaign`,`priority`,`hiddenInHome`,`storeModel_id`,`categoryModel_id`,`likeStatus`,`lastUpdateTime`,`couponUsed`,`couponBuildings`,`hasExtraAttribute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public com.zenrezo.core.data.db.model.ProposalModel newInstance() {
    // Returns an empty model that loadFromCursor then fills, so every field not read from the
    // cursor keeps the model's own initial value.
    return new com.zenrezo.core.data.db.model.ProposalModel();
  }
}
