/*
 * Maps TrackingVisit objects to the TrackingVisitModel SQLite table for DBFlow. Static properties
 * name the six columns, and getProperty resolves a column name to one of them. The bind methods
 * copy fields into statements or ContentValues in a fixed column order that must match the query
 * strings, and loadFromCursor reads a row back. The date goes through the DateConverter obtained
 * from the DatabaseHolder, the type is stored as its enum name, and visitId is the autoincrement
 * key written back after insert.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.pelretia.salida.TrackingVisit.VisitType;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class TrackingVisitModelAdapter extends ModelAdapter<TrackingVisit> {
    public static final Property<Long> idProperty = new Property(TrackingVisit.class, "id");
    /**
     * The date column is type-converted; its converter is looked up when needed rather than at
     * class load.
     */
    public static final TypeConvertedProperty<Long, Date> dateProperty = new TypeConvertedProperty(TrackingVisit.class, "date", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> cls) {
            // Takes the adapter registered with FlowManager for the class and uses its
            // dateConverter, so the property and the adapter share one converter.
            return ((TrackingVisitModelAdapter) FlowManager.getInstanceAdapter(cls)).dateConverter;
        }
    });
    /**
     * The column holds a String that wraps the VisitType enum name.
     */
    public static final WrapperProperty<String, VisitType> typeProperty = new WrapperProperty(TrackingVisit.class, "type");
    public static final Property<Long> sessionIdProperty = new Property(TrackingVisit.class, "sessionId");
    /**
     * This column is filled from and read into TrackingVisit.sessionName.
     */
    public static final Property<String> sessionServerIdProperty = new Property(TrackingVisit.class, "sessionServerId");
    public static final Property<Long> buildingIdProperty = new Property(TrackingVisit.class, "buildingId");
    /**
     * The array order is the table's column order, and the indexes in getProperty mirror it.
     */
    public static final IProperty[] allProperties = new IProperty[]{idProperty, dateProperty, typeProperty, sessionIdProperty, sessionServerIdProperty, buildingIdProperty};
    public final DateConverter dateConverter;

    public TrackingVisitModelAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the converter registered for Date is a DateConverter; any other kind
        // throws ClassCastException here.
        this.dateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    public final Property getProperty(String str) {
        int index;
        // Names are quoted first, so "type" and "`type`" both resolve; "type" becomes "`type`",
        // then index 2, then typeProperty.
        str = QueryBuilder.quoteIfNeeded(str);
        switch (str) {
            case "`buildingId`":
                index = 5;
                break;
            case "`date`":
                index = 1;
                break;
            case "`type`":
                index = 2;
                break;
            case "`sessionServerId`":
                index = 4;
                break;
            case "`id`":
                index = 0;
                break;
            case "`sessionId`":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return idProperty;
            case 1:
                return dateProperty;
            case 2:
                return typeProperty;
            case 3:
                return sessionIdProperty;
            case 4:
                return sessionServerIdProperty;
            case 5:
                return buildingIdProperty;
            default:
                // Any name that is not one of the six columns ends here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return allProperties;
    }

    public final String getTableName() {
        return "`TrackingVisitModel`";
    }

    public final Class<TrackingVisit> getModelClass() {
        return TrackingVisit.class;
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrackingVisitModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, `type` TEXT, `sessionId` INTEGER, `sessionServerId` TEXT, `buildingId` INTEGER)";
    }

    /**
     * Binds the five non-id columns after offset i. With i = 0, date through buildingId take slots
     * 1 to 5, matching getInsertStatementQuery. With i = 1, from bindToStatement, they take 2 to 6
     * after id at 1, matching getCompiledStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TrackingVisit trackingVisit, int i) {
        Date date = trackingVisit.timestamp;
        // A null date binds SQL NULL instead of going through the converter.
        databaseStatement.bindNumberOrNull(i + 1, date != null ? this.dateConverter.getDBValue(date) : null);
        VisitType visitType = trackingVisit.type;
        // The type is stored by name(), so renaming a VisitType constant makes older rows read
        // back as null in loadFromCursor.
        databaseStatement.bindStringOrNull(i + 2, visitType != null ? visitType.name() : null);
        databaseStatement.bindLong(i + 3, trackingVisit.sessionId);
        databaseStatement.bindStringOrNull(i + 4, trackingVisit.sessionName);
        databaseStatement.bindLong(i + 5, trackingVisit.buildingId);
    }

    public void bindToContentValues(ContentValues contentValues, TrackingVisit trackingVisit) {
        // Only this variant writes id; bindToInsertValues leaves it out so SQLite can assign it.
        contentValues.put("`id`", Long.valueOf(trackingVisit.visitId));
        bindToInsertValues(contentValues, trackingVisit);
    }

    public final void bindToInsertValues(ContentValues contentValues, TrackingVisit trackingVisit) {
        Date date = trackingVisit.timestamp;
        String str = "`date`";
        contentValues.put(str, date != null ? this.dateConverter.getDBValue(date) : null);
        VisitType visitType = trackingVisit.type;
        contentValues.put("`type`", visitType != null ? visitType.name() : null);
        contentValues.put("`sessionId`", Long.valueOf(trackingVisit.sessionId));
        contentValues.put("`sessionServerId`", trackingVisit.sessionName);
        contentValues.put("`buildingId`", Long.valueOf(trackingVisit.buildingId));
    }

    public void bindToStatement(DatabaseStatement databaseStatement, TrackingVisit trackingVisit) {
        databaseStatement.bindLong(1, trackingVisit.visitId);
        bindToInsertStatement(databaseStatement, trackingVisit, 1);
    }

    /**
     * Takes seven parameters: six SET values in column order, then visitId again for the WHERE
     * clause.
     */
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, TrackingVisit trackingVisit) {
        databaseStatement.bindLong(1, trackingVisit.visitId);
        Date date = trackingVisit.timestamp;
        databaseStatement.bindNumberOrNull(2, date != null ? this.dateConverter.getDBValue(date) : null);
        VisitType visitType = trackingVisit.type;
        databaseStatement.bindStringOrNull(3, visitType != null ? visitType.name() : null);
        databaseStatement.bindLong(4, trackingVisit.sessionId);
        databaseStatement.bindStringOrNull(5, trackingVisit.sessionName);
        databaseStatement.bindLong(6, trackingVisit.buildingId);
        databaseStatement.bindLong(7, trackingVisit.visitId);
    }

    public void bindToDeleteStatement(DatabaseStatement databaseStatement, TrackingVisit trackingVisit) {
        // Fills the single placeholder in getDeleteStatementQuery.
        databaseStatement.bindLong(1, trackingVisit.visitId);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TrackingVisitModel`(`id`,`date`,`type`,`sessionId`,`sessionServerId`,`buildingId`) VALUES (?,?,?,?,?,?)";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrackingVisitModel`(`date`,`type`,`sessionId`,`sessionServerId`,`buildingId`) VALUES (?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `TrackingVisitModel` SET `id`=?,`date`=?,`type`=?,`sessionId`=?,`sessionServerId`=?,`buildingId`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TrackingVisitModel` WHERE `id`=?";
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public void updateAutoIncrement(TrackingVisit trackingVisit, Number number) {
        // Stores the row id produced by the insert back on the model, so later updates and deletes
        // find the row.
        trackingVisit.visitId = number.longValue();
    }

    public Number getAutoIncrementingId(TrackingVisit trackingVisit) {
        return Long.valueOf(trackingVisit.visitId);
    }

    public OperatorGroup getPrimaryConditionClause(TrackingVisit trackingVisit) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(Long.valueOf(trackingVisit.visitId)));
        return clause;
    }

    public boolean exists(TrackingVisit trackingVisit, DatabaseWrapper databaseWrapper) {
        // A visit whose id is still 0 or less counts as never saved, and no query is run.
        if (trackingVisit.visitId <= 0) {
            return false;
        }
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(Long.valueOf(trackingVisit.visitId)));
        // Counts rows with this id and reports whether any exist.
        return SQLite.selectCountOf(new IProperty[0]).from(TrackingVisit.class).where(new SQLOperator[]{clause}).hasData(databaseWrapper);
    }

    public TrackingVisit newInstance() {
        return new TrackingVisit();
    }

    public void loadFromCursor(FlowCursor flowCursor, TrackingVisit trackingVisit) {
        // The OrDefault getters give a default when the column is absent or null.
        trackingVisit.visitId = flowCursor.getLongOrDefault("id");
        int columnIndex = flowCursor.getColumnIndex("date");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            // The stored number is turned back into a Date; an absent or null column passes null
            // to the converter.
            trackingVisit.timestamp = this.dateConverter.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex)));
        } else {
            trackingVisit.timestamp = this.dateConverter.getModelValue(null);
        }
        columnIndex = flowCursor.getColumnIndex("type");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            try {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and that case becomes a null type.
                trackingVisit.type = VisitType.valueOf(flowCursor.getString(columnIndex));
            } catch (IllegalArgumentException unused) {
                trackingVisit.type = null;
            }
        } else {
            trackingVisit.type = null;
        }
        trackingVisit.sessionId = flowCursor.getLongOrDefault("sessionId");
        // The sessionServerId column is read into sessionName, mirroring the bind methods.
        trackingVisit.sessionName = flowCursor.getStringOrDefault("sessionServerId");
        trackingVisit.buildingId = flowCursor.getLongOrDefault("buildingId");
    }
}
