/*
 * Holds DBFlow schema migrations for this package; the nested migration alters the BuildingModel
 * table by adding a text column named cp.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class DatabaseMigrations {

    /**
     * Adds the cp column to {@link BuildingModel}
     */
    public static class AddCpColumnMigration extends AlterTableMigration<BuildingModel> {

        public AddCpColumnMigration(Class<BuildingModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // The parent hook runs first, then the TEXT column cp is queued for the ALTER TABLE
            // step of the migration.
            addColumn(SQLiteType.TEXT, "cp");
        }
    }
}
