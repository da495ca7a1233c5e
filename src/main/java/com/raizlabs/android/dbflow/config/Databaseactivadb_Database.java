/*
 * DBFlow definition of the activadb database at schema version 9. The constructor registers eleven
 * table adapters with both this definition and the holder, then registers migrations for versions
 * 2 through 9. The flags below turn off foreign keys, in-memory mode, backup and consistency
 * checks. When an older install is opened, DBFlow runs the migrations numbered above the stored
 * version up to getDatabaseVersion, so that value must stay in step with the highest migration
 * number.
 */
package com.raizlabs.android.dbflow.config;

import com.zenrezo.core.data.db.Migrations;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.CategoryModelAdapter;
import com.zenrezo.core.data.db.model.FeedbackModelAdapter;
import com.zenrezo.core.data.db.model.MessageModelAdapter;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModelAdapter;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalModelAdapter;
import com.zenrezo.core.data.db.model.ProposalUserTypeAdapter;
import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StaffContactAdapter;
import com.zenrezo.core.data.db.model.StoreCategoryModelAdapter;
import com.zenrezo.core.data.db.model.StoreExtraAttributeAdapter;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreModelAdapter;
import com.zenrezo.core.data.db.model.UserTypeModelAdapter;

/**
 * The core library's database `activadb` (the file the hidden menu exports), as DBFlow generates
 * it: every table adapter, and the migrations of Migrations, one schema version each in the order
 * that class lists them (the two category backfills share the last one).
 */
public final class Databaseactivadb_Database extends DatabaseDefinition {

  public Databaseactivadb_Database(DatabaseHolder holder) {
    // Adapters built with the holder argument receive it while being constructed, so the holder
    // must already hold its converters, which both holder classes arrange.
    addModelAdapter(new CategoryModelAdapter(this), holder);
    addModelAdapter(new FeedbackModelAdapter(holder, this), holder);
    addModelAdapter(new MessageModelAdapter(holder, this), holder);
    addModelAdapter(new ProposalExtraAttributeModelAdapter(this), holder);
    addModelAdapter(new ProposalModelAdapter(holder, this), holder);
    addModelAdapter(new ProposalUserTypeAdapter(this), holder);
    addModelAdapter(new StaffContactAdapter(this), holder);
    addModelAdapter(new StoreCategoryModelAdapter(this), holder);
    addModelAdapter(new StoreExtraAttributeAdapter(this), holder);
    addModelAdapter(new StoreModelAdapter(this), holder);
    addModelAdapter(new UserTypeModelAdapter(this), holder);
    // Each migration is tied to the table class it alters; an upgrade from version 1 runs all of
    // them, from 2 upward.
    addMigration(2, new Migrations.ContactMigration(StaffContact2.class));
    addMigration(3, new Migrations.ContactMigration.CouponBuildingsMigration(ProposalModel.class));
    addMigration(4, new Migrations.CampaignMigration(ProposalModel.class));
    addMigration(5, new Migrations.ExtraAttributeMigration(ProposalModel.class));
    addMigration(6, new Migrations.MapImageUrlMigration(StoreModel.class));
    addMigration(7, new Migrations.ProposalCountMigration(StoreModel.class));
    addMigration(8, new Migrations.EmailMigration(StoreModel.class));
    // Two migrations share version 9 and are added in this order, so an upgrade to 9 runs the root
    // id default before the parent id default.
    addMigration(9, new Migrations.RootIdDefaultMigration(CategoryModel.class));
    addMigration(9, new Migrations.ParentIdDefaultMigration(CategoryModel.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return Migrations.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // A later schema change means adding a migration under the new number and raising this value
    // with it; a migration numbered above this value never runs.
    return 9;
  }

  @Override
  public final String getDatabaseName() {
    return "activadb";
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Foreign key enforcement stays off, so SQLite does not check references between these tables.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // With checks off, DBFlow runs no integrity check when the database is opened.
    return false;
  }
}
