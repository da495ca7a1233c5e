/*
 * Builds a version-1 activadb file by hand with raw SQL, closes it, and lets DatabaseManager.init
 * open it so the migrations run on real old data. The assertions then check two things: that rows
 * already in the old tables were backfilled, and that models saved afterwards can write and read
 * back columns the old tables never had. FlowManager.destroy after each test drops DBFlow's global
 * state, so a later test opens its database again from scratch.
 */
package com.zenrezo.core.data.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An activadb of the first schema version, before any of the Migrations, opened by DatabaseManager. */
@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {

    @After
    public void tearDown() {
        // FlowManager keeps its configuration and open databases in static state; without
        // destroying them the next test would reuse this database instead of building its own.
        FlowManager.destroy();
    }

    @Test
    public void migrationsAddTheColumnsAndBackfillTheCategoryIds() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created at the path the app's own database uses, so init finds this old file
        // instead of creating a new, empty one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("activadb"), null);
        old.execSQL("CREATE TABLE `CategoryModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `imageURL` TEXT, `parentId` INTEGER, `rootId` INTEGER, `childCount` INTEGER, PRIMARY KEY(`id`))");
        // Row 1 leaves parentId NULL and rootId unset, while row 2 sets both to 1, so the test can
        // tell backfilled values from kept ones.
        old.execSQL("INSERT INTO `CategoryModel`(`id`,`name`,`parentId`) VALUES (1,'Old',NULL)");
        old.execSQL("INSERT INTO `CategoryModel`(`id`,`name`,`parentId`,`rootId`) VALUES (2,'Child',1,1)");
        old.execSQL("CREATE TABLE `StoreModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `phone` TEXT, `imageURL` TEXT, `zoneCode` TEXT, `zoneDescription` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `ProposalModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `type` TEXT, `startDate` TEXT, `endDate` TEXT, `eventStartDate` TEXT, `eventEndDate` TEXT, `description` TEXT, `couponUsageLimit` INTEGER, `couponUsages` INTEGER, `couponText` TEXT, `imageURL` TEXT, `zoneCode` TEXT, `featured` INTEGER, `event` INTEGER, `recommended` INTEGER, `priority` INTEGER, `hiddenInHome` INTEGER, `storeModel_id` INTEGER, `categoryModel_id` INTEGER, `likeStatus` INTEGER, `lastUpdateTime` TEXT, `couponUsed` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `StaffContactModel`(`id` INTEGER, `email` TEXT, `level` TEXT, `name` TEXT, `lastName` TEXT, PRIMARY KEY(`id`))");
        // Marking the file as version 1 makes it older than the current schema, so opening it
        // through DBFlow runs the migrations above that version.
        old.setVersion(1);
        // The raw connection is closed first so DatabaseManager opens the file on its own
        // connection.
        old.close();

        new DatabaseManager().init(context);

        // The list is read in row order, so index 0 is row 1 and index 1 is row 2.
        CategoryModel migrated = SQLite.select().from(CategoryModel.class).queryList().get(0);
        // NULL parent and root ids come back as -1 after the migration, while row 2 keeps its
        // parentId of 1.
        assertEquals(-1, migrated.parentId);
        assertEquals(-1, migrated.rootId);
        assertEquals(1, SQLite.select().from(CategoryModel.class).queryList().get(1).parentId);

        // email, mapImageUrl and proposalCount have no column in the old StoreModel table; saving
        // them and reading them back through ProposalQuery.findById(3) shows the migration added
        // them.
        StoreModel store = new StoreModel();
        store.id = 3;
        store.email = "shop@example.com";
        store.mapImageUrl = "map.png";
        store.proposalCount = 4;
        store.save();
        assertEquals("shop@example.com", new ProposalQuery().findById(3).email);
        assertEquals("map.png", new ProposalQuery().findById(3).mapImageUrl);

        // The same check for ProposalModel: couponBuildings and the two boolean fields are absent
        // from the old CREATE TABLE.
        ProposalModel proposal = new ProposalModel();
        proposal.proposalId = 9;
        proposal.couponBuildings = "3;14;";
        proposal.campaign = true;
        proposal.hasExtraAttribute = true;
        proposal.save();
        ProposalModel loaded = new EventQuery().findById(9);
        assertEquals("3;14;", loaded.couponBuildings);
        assertEquals(true, loaded.campaign && loaded.hasExtraAttribute);

        // The old StaffContactModel table has no phone column, so the "555" saved here can only
        // come back through MessageQuery if a migration added one.
        StaffContact2 contact = new StaffContact2();
        contact.setId(1);
        contact.setPhoneNumber("555");
        contact.save();
        assertEquals("555", new MessageQuery().findById(1).blockingGet().phoneNumber);
    }
}
