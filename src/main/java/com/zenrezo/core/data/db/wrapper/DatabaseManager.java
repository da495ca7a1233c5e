/*
 * Sets up the DBFlow database and gives access to it: init registers the generated database holder
 * with FlowManager, getDatabase then looks up the definition keyed by the Migrations class, and
 * clearTables deletes every row of the listed model tables. init has to run before either of the
 * other two methods, since FlowManager lookups need the configuration it builds.
 */
package com.zenrezo.core.data.db.wrapper;

import android.content.Context;

import com.zenrezo.core.data.db.Migrations;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalRecord;
import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.raizlabs.android.dbflow.config.ActivaPlayerDataModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

public class DatabaseManager {
    public static DatabaseManager instance;

    public void init(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseHolder(ActivaPlayerDataModuleGeneratedDatabaseHolder.class).build());
    }

    public DatabaseDefinition getDatabase() {
        return FlowManager.getDatabase(Migrations.class);
    }

    /**
     * Nothing is deleted until the returned Completable is subscribed. The delete then runs on the
     * subscribing thread unless a scheduler is applied, and a failing delete reaches the
     * subscriber as onError.
     */
    public Completable clearTables() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Delete.tables(CategoryModel.class, FeedbackModel.class, NotificationModel.class, StoreExtraAttribute.class, ProposalExtraAttributeModel.class, ProposalModel.class, StoreModel.class, ProposalRecord.class, UserTypeModel.class, StoreTagRef.class, StaffContact2.class);
            }
        });
    }
}
