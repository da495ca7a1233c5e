/*
 * Maps BuildingZoneModel objects to rows of the BuildingZoneModel SQLite table for DBFlow, and
 * maps rows back to objects. Static Property fields name the six columns. Every SQL string and
 * binder here uses the same column order: id, code, name, floor, type, buildingId. The insert,
 * update and delete query strings are paired with their bind methods, so placeholder positions in
 * the strings must stay in step with the bind indices. Reads go through loadFromCursor, and
 * existence checks count rows by id, the only primary key column.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseTransformable;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import unnamed.AppUtils;

public final class BuildingZoneModelAdapter extends ModelAdapter<BuildingZoneModel> {

    public static final Property<Long> idProperty = new Property<>(BuildingZoneModel.class, "id");

    public static final Property<String> codeProperty = new Property<>(BuildingZoneModel.class, "code");

    public static final Property<String> nameProperty = new Property<>(BuildingZoneModel.class, "name");

    public static final Property<Integer> floorProperty = new Property<>(BuildingZoneModel.class, "floor");

    public static final Property<String> typeProperty = new Property<>(BuildingZoneModel.class, "type");

    public static final Property<Long> buildingIdProperty = new Property<>(BuildingZoneModel.class, "buildingId");

    /**
     * Column properties in table order, returned by getAllColumnProperties; keep this array in the
     * same order as the creation and insert queries.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, codeProperty, nameProperty, floorProperty, typeProperty, buildingIdProperty};

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`; both become `id` and reach the same
        // case.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return idProperty;
            case "`code`":
                return codeProperty;
            case "`name`":
                return nameProperty;
            case "`floor`":
                return floorProperty;
            case "`type`":
                return typeProperty;
            case "`buildingId`":
                return buildingIdProperty;
            default:
                // Any name outside the six columns ends here, including one with different letter
                // case, because Java string switches compare exactly.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key target is looked up through FlowManager at runtime rather than written
        // into the string, so it follows the table name DBFlow holds for BuildingModel; with NO
        // ACTION, updating or deleting a building leaves its zones as they are.
        return AppUtils.newBuilder("CREATE TABLE IF NOT EXISTS `BuildingZoneModel`(`id` INTEGER, `code` TEXT, `name` TEXT, `floor` INTEGER, `type` TEXT, `buildingId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`buildingId`) REFERENCES ")
                .append(FlowManager.getTableName(BuildingModel.class))
                .append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);")
                .toString();
    }

    public BuildingZoneModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BuildingZoneModel> getModelClass() {
        return BuildingZoneModel.class;
    }

    @Override
    public final String getTableName() {
        // Returned already wrapped in backticks, matching the quoted names used in every SQL
        // string here.
        return "`BuildingZoneModel`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel, int i) {
        // The offset i shifts all six positions, so with i = 0 id goes to placeholder 1 and
        // buildingId to 6, matching the column list of getCompiledStatementQuery; code, name and
        // type may be bound as null, while the numeric columns are always bound as longs.
        databaseStatement.bindLong(1 + i, buildingZoneModel.getId());
        databaseStatement.bindStringOrNull(2 + i, buildingZoneModel.getCode());
        databaseStatement.bindStringOrNull(3 + i, buildingZoneModel.getName());
        databaseStatement.bindLong(4 + i, buildingZoneModel.getFloor());
        databaseStatement.bindStringOrNull(5 + i, buildingZoneModel.getType());
        databaseStatement.bindLong(6 + i, buildingZoneModel.buildingId);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, BuildingZoneModel buildingZoneModel) {
        // Keys carry the same backtick quoting as the table definition, so they match the column
        // names in the creation query.
        contentValues.put("`id`", buildingZoneModel.getId());
        contentValues.put("`code`", buildingZoneModel.getCode());
        contentValues.put("`name`", buildingZoneModel.getName());
        contentValues.put("`floor`", buildingZoneModel.getFloor());
        contentValues.put("`type`", buildingZoneModel.getType());
        contentValues.put("`buildingId`", buildingZoneModel.buildingId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel) {
        // Positions 1 to 6 fill the SET list of getUpdateStatementQuery in column order, so the id
        // is also written back with its current value.
        databaseStatement.bindLong(1, buildingZoneModel.getId());
        databaseStatement.bindStringOrNull(2, buildingZoneModel.getCode());
        databaseStatement.bindStringOrNull(3, buildingZoneModel.getName());
        databaseStatement.bindLong(4, buildingZoneModel.getFloor());
        databaseStatement.bindStringOrNull(5, buildingZoneModel.getType());
        databaseStatement.bindLong(6, buildingZoneModel.buildingId);
        // The id is bound again for the WHERE clause
        databaseStatement.bindLong(7, buildingZoneModel.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel) {
        // Fills the single placeholder of getDeleteStatementQuery, the id in its WHERE clause.
        databaseStatement.bindLong(1, buildingZoneModel.getId());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BuildingZoneModel buildingZoneModel) {
        OperatorGroup condition = OperatorGroup.clause();
        // The id alone identifies a row because it is the table's only primary key column.
        condition.and(idProperty.eq(buildingZoneModel.getId()));
        return condition;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BuildingZoneModel`(`id`,`code`,`name`,`floor`,`type`,`buildingId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BuildingZoneModel` SET `id`=?,`code`=?,`name`=?,`floor`=?,`type`=?,`buildingId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BuildingZoneModel` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BuildingZoneModel buildingZoneModel) {
        // Columns are read by name, so the cursor's column order does not matter; a column missing
        // from the cursor or holding NULL yields the cursor's default value instead of failing.
        buildingZoneModel.setId(cursor.getLongOrDefault("id"));
        buildingZoneModel.setCode(cursor.getStringOrDefault("code"));
        buildingZoneModel.setName(cursor.getStringOrDefault("name"));
        buildingZoneModel.setFloor(cursor.getIntOrDefault("floor"));
        buildingZoneModel.setType(cursor.getStringOrDefault("type"));
        buildingZoneModel.buildingId = cursor.getLongOrDefault("buildingId");
    }

    @Override
    public final boolean exists(BuildingZoneModel buildingZoneModel, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id and asks whether that query has data, so only
        // the key is compared, not the other columns.
        BaseTransformable countQuery = SQLite.selectCountOf().from(BuildingZoneModel.class);
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idProperty.eq(buildingZoneModel.getId()));
        return countQuery.where(condition).hasData(wrapper);
    }

    @Override
    public final BuildingZoneModel newInstance() {
        // Supplies an empty model for loadFromCursor to fill.
        return new BuildingZoneModel();
    }
}
