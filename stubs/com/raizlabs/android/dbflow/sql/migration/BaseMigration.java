package com.raizlabs.android.dbflow.sql.migration;

/** Stand-in for DBFlow 4.x (not served): a migration with empty before and after steps. */
public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
