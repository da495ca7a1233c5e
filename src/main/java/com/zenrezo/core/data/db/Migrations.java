/*
 * Declares DBFlow schema migrations for the local database. Each AlterTableMigration subclass adds
 * one or more columns to the StaffContact2, ProposalModel or StoreModel table inside onPreMigrate,
 * after calling super. SQLite gives the new column NULL in rows that already exist. The two
 * UpdateTableMigration subclasses instead rewrite CategoryModel rows whose rootId or parentId is
 * NULL to -1. They build the SET and WHERE parts before calling super.
 */
package com.zenrezo.core.data.db;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.CategoryModelAdapter;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StoreModel;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.UpdateTableMigration;

public class Migrations {

    /**
     * Adds three TEXT columns to the StaffContact2 table; each addColumn call records one column
     * to add, and their names match fields of ContactBaseModel.
     */
    public static class ContactMigration extends AlterTableMigration<StaffContact2> {

        public ContactMigration(Class<StaffContact2> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "phoneNumber");
            addColumn(SQLiteType.TEXT, "jobTitle");
            addColumn(SQLiteType.TEXT, "imageUrl");
        }

        /**
         * Declared inside ContactMigration but targets ProposalModel, adding a couponBuildings
         * TEXT column; because it is static it can be built without a ContactMigration instance.
         */
        public static class CouponBuildingsMigration extends AlterTableMigration<ProposalModel> {

            public CouponBuildingsMigration(Class<ProposalModel> table) {
                super(table);
            }

            @Override
            public void onPreMigrate() {
                super.onPreMigrate();
                addColumn(SQLiteType.TEXT, "couponBuildings");
            }
        }
    }

    /**
     * Rows that existed before this migration hold NULL in campaign until they are saved again.
     */
    public static class CampaignMigration extends AlterTableMigration<ProposalModel> {

        public CampaignMigration(Class<ProposalModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "campaign");
        }
    }

    public static class ExtraAttributeMigration extends AlterTableMigration<ProposalModel> {

        public ExtraAttributeMigration(Class<ProposalModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "hasExtraAttribute");
        }
    }

    public static class MapImageUrlMigration extends AlterTableMigration<StoreModel> {

        public MapImageUrlMigration(Class<StoreModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "mapImageUrl");
        }
    }

    public static class ProposalCountMigration extends AlterTableMigration<StoreModel> {

        public ProposalCountMigration(Class<StoreModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "proposalCount");
        }
    }

    public static class EmailMigration extends AlterTableMigration<StoreModel> {

        public EmailMigration(Class<StoreModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "email");
        }
    }


    public static class RootIdDefaultMigration extends UpdateTableMigration<CategoryModel> {

        public RootIdDefaultMigration(Class<CategoryModel> table) {
            super(table);
        }

        /**
         * Builds UPDATE on CategoryModel setting rootId to -1 where rootId IS NULL; the column
         * name comes from CategoryModelAdapter.rootIdProperty, so it follows that property's name.
         */
        @Override
        public void onPreMigrate() {
            set(Operator.op(CategoryModelAdapter.rootIdProperty.getNameAlias()).is(-1))
                    .where(Operator.op(CategoryModelAdapter.rootIdProperty.getNameAlias()).isNull());
            super.onPreMigrate();
        }

    }

    public static class ParentIdDefaultMigration extends UpdateTableMigration<CategoryModel> {

        public ParentIdDefaultMigration(Class<CategoryModel> table) {
            super(table);
        }

        /**
         * Same pattern for parentId: a row with parentId NULL ends up with -1, while rows holding
         * 0 or a real id do not match the WHERE clause and are left unchanged.
         */
        @Override
        public void onPreMigrate() {
            set(Operator.op(CategoryModelAdapter.parentIdProperty.getNameAlias()).is(-1))
                    .where(Operator.op(CategoryModelAdapter.parentIdProperty.getNameAlias()).isNull());
            super.onPreMigrate();
        }

    }
}
