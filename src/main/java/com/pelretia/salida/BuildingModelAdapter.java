/*
 * Maps BuildingModel to its table for DBFlow: the creation SQL, the insert, update and delete
 * statements, their bindings, and cursor loading. There are ten columns in a fixed order, with id
 * first. The insert binds them as parameters 1 to 10. The update reuses that binding and adds id
 * as parameter 11 for its WHERE clause. The delete binds only id. calibrated is stored as the
 * integer 1 or 0.
 */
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
 * DBFlow adapter for BuildingModel, in the form of the generated adapters beside it. The column
 * order is the same in the creation query, the statements, the binders and the cursor loader.
 */
public final class BuildingModelAdapter extends ModelAdapter<BuildingModel> {
    /**
     * Typed column handles used to build queries; their names must match the column names in the
     * SQL strings below.
     */
    public static final Property<Long> idColumn = new Property<>(BuildingModel.class, "id");
    public static final Property<Integer> centerIdColumn = new Property<>(BuildingModel.class, "centerId");
    public static final Property<Integer> mainBuildingIdColumn = new Property<>(BuildingModel.class, "mainBuildingId");
    public static final Property<String> nameColumn = new Property<>(BuildingModel.class, "name");
    public static final Property<String> typeColumn = new Property<>(BuildingModel.class, "type");
    public static final Property<Float> latitudeColumn = new Property<>(BuildingModel.class, "latitude");
    public static final Property<Float> longitudeColumn = new Property<>(BuildingModel.class, "longitude");
    public static final Property<Float> radiusColumn = new Property<>(BuildingModel.class, "radius");
    public static final Property<Boolean> calibratedColumn = new Property<>(BuildingModel.class, "calibrated");
    public static final Property<String> cpColumn = new Property<>(BuildingModel.class, "cp");

    /**
     * Listed in table column order; getAllColumnProperties returns this one shared array.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{idColumn, centerIdColumn, mainBuildingIdColumn,
            nameColumn, typeColumn, latitudeColumn, longitudeColumn, radiusColumn, calibratedColumn, cpColumn};

    public BuildingModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BuildingModel> getModelClass() {
        return BuildingModel.class;
    }

    @Override
    public final String getTableName() {
        return "`BuildingModel`";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, so no two rows share an id; IF NOT EXISTS lets this run on every
        // open without error.
        return "CREATE TABLE IF NOT EXISTS `BuildingModel`(`id` INTEGER, `centerId` INTEGER, `mainBuildingId` INTEGER, `name` TEXT, `type` TEXT, `latitude` REAL, `longitude` REAL, `radius` REAL, `calibrated` INTEGER, `cp` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted first, so both name and `name` find the same column; an unknown name
        // throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return idColumn;
            case "`centerId`":
                return centerIdColumn;
            case "`mainBuildingId`":
                return mainBuildingIdColumn;
            case "`name`":
                return nameColumn;
            case "`type`":
                return typeColumn;
            case "`latitude`":
                return latitudeColumn;
            case "`longitude`":
                return longitudeColumn;
            case "`radius`":
                return radiusColumn;
            case "`calibrated`":
                return calibratedColumn;
            case "`cp`":
                return cpColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BuildingModel model) {
        // Keys are the quoted column names; calibrated becomes 1 or 0 because SQLite has no
        // boolean type.
        values.put("`id`", model.getId());
        values.put("`centerId`", model.getCenterId());
        values.put("`mainBuildingId`", model.getMainBuildingId());
        values.put("`name`", model.getName());
        values.put("`type`", model.getType());
        values.put("`latitude`", model.getLatitude());
        values.put("`longitude`", model.getLongitude());
        values.put("`radius`", model.getRadius());
        values.put("`calibrated`", model.isCalibrated() ? 1 : 0);
        values.put("`cp`", model.getCp());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BuildingModel model, int start) {
        // start shifts every index, so these ten values can follow others in a larger statement;
        // with start 0, id is parameter 1 and cp is parameter 10.
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getCenterId());
        statement.bindLong(3 + start, model.getMainBuildingId());
        // bindStringOrNull binds SQL NULL for a null string instead of failing.
        statement.bindStringOrNull(4 + start, model.getName());
        statement.bindStringOrNull(5 + start, model.getType());
        // The float coordinates and radius are widened to double for binding.
        statement.bindDouble(6 + start, model.getLatitude());
        statement.bindDouble(7 + start, model.getLongitude());
        statement.bindDouble(8 + start, model.getRadius());
        statement.bindLong(9 + start, model.isCalibrated() ? 1 : 0);
        statement.bindStringOrNull(10 + start, model.getCp());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BuildingModel model) {
        // Fills SET parameters 1 to 10 in the order of getUpdateStatementQuery; parameter 11 is
        // the WHERE id, taken from the model's current id.
        bindToInsertStatement(statement, model, 0);
        statement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BuildingModel model) {
        // The delete statement has one parameter, the id.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BuildingModel`(`id`,`centerId`,`mainBuildingId`,`name`,`type`,`latitude`,`longitude`,`radius`,`calibrated`,`cp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BuildingModel` SET `id`=?,`centerId`=?,`mainBuildingId`=?,`name`=?,`type`=?,`latitude`=?,`longitude`=?,`radius`=?,`calibrated`=?,`cp`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BuildingModel` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BuildingModel model) {
        // A null or missing column reads as the type's default, for example 0 for id or null for
        // name.
        model.setId(cursor.getLongOrDefault("id"));
        model.setCenterId(cursor.getIntOrDefault("centerId"));
        model.setMainBuildingId(cursor.getIntOrDefault("mainBuildingId"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setLatitude(cursor.getFloatOrDefault("latitude"));
        model.setLongitude(cursor.getFloatOrDefault("longitude"));
        model.setRadius(cursor.getFloatOrDefault("radius"));
        // Any stored value other than 1 reads back as not calibrated.
        model.setCalibrated(cursor.getIntOrDefault("calibrated") == 1);
        model.setCp(cursor.getStringOrDefault("cp"));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BuildingModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // A row is identified by its id alone.
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean exists(BuildingModel model, DatabaseWrapper wrapper) {
        // True when a row with the model's id exists, counted through the primary condition
        // clause.
        return SQLite.selectCountOf().from(BuildingModel.class)
                .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final BuildingModel newInstance() {
        // Supplies the empty object that each cursor row is loaded into.
        return new BuildingModel();
    }
}
