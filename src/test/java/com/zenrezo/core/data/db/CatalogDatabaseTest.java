/*
 * Saves a small catalog through one DatabaseManager transaction, using the query helpers' deletes
 * and links and the models' save, then checks what each query helper reads back. Every test begins
 * with a fresh database. setUp initializes DatabaseManager against the Robolectric application,
 * and tearDown resets ProposalQuery's static caches and destroys FlowManager. saveCatalog must
 * therefore run inside each test before its assertions. The last test also adds contacts,
 * notifications and feedback outside any transaction, then wipes everything with clearTables.
 */
package com.zenrezo.core.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.data.db.query.AlarmQuery;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.ReminderQuery;
import com.zenrezo.core.data.db.query.StoreTable;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A catalog saved the way CatalogSyncParser saves it (one DatabaseManager transaction, the query
 * helpers' deletes and links, the models' save), read back by the query helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogDatabaseTest {
    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), used as an end-date offset: +DAY
     * makes a proposal still running and -DAY makes it already ended.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * JUnit builds a new instance for each test, so these helpers are never shared between tests.
     */
    private final DatabaseManager databaseManager = new DatabaseManager();
    private final EventQuery eventQuery = new EventQuery();
    private final ProposalQuery proposalQuery = new ProposalQuery();
    private final TagQuery tagQuery = new TagQuery();
    private final TaskQuery taskQuery = new TaskQuery();

    @Before
    public void setUp() {
        // Must run before any save or query, because saveCatalog's transaction comes from
        // getDatabase.
        databaseManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Static fields outlive the test instance, so the caches are reset here; otherwise the
        // next test could get rows from this test's database.
        ProposalQuery.cachedProposals = null;
        ProposalQuery.cachedProposalsJoined = null;
        // Drops the FlowManager setup so that the next setUp initializes the database again.
        FlowManager.destroy();
    }

    private static StoreModel store(long id, String name) {
        StoreModel store = new StoreModel();
        store.id = id;
        store.name = name;
        // The zone code is taken from the id, so store 10 gets "z10" and every store has its own
        // value.
        store.zoneCode = "z" + id;
        return store;
    }

    private static CategoryModel category(long id, String name, long parentId) {
        CategoryModel category = new CategoryModel();
        category.id = id;
        category.name = name;
        category.parentId = parentId;
        // A top-level category is its own root, and a child takes its parent's id: Fashion (1,
        // parent 0) and Shoes (2, parent 1) both get rootId 1. The catalog nests only one level.
        category.rootId = parentId == 0 ? id : parentId;
        return category;
    }

    private static ProposalModel proposal(long id, StoreModel store, CategoryModel owner, long endOffset) {
        ProposalModel proposal = new ProposalModel();
        proposal.proposalId = id;
        proposal.name = "P" + id;
        proposal.store = store;
        proposal.category = owner;
        // The offset is relative to the current clock, so a positive value gives a future end date
        // and a negative one a past end date.
        proposal.endDate = new Date(System.currentTimeMillis() + endOffset);
        return proposal;
    }

    /**
     * Records one store–tag pair through the caller's wrapper, so the link commits with the rest
     * of the transaction.
     */
    private void link(StoreModel store, CategoryModel tag, DatabaseWrapper db) {
        StoreTagRef ref = new StoreTagRef();
        ref.setTag(tag);
        ref.setStore(store);
        ref.save(db);
    }

    /** Stores Alpha, Beta, Gamma (no proposal) and Delta (expired only); user types 5 and 6; 100 and 101 featured. */
    private void saveCatalog() {
        // Saved before and outside the transaction, with no store or category. listAll later
        // returns only 100, 101 and 102, so the clean-up steps at the start of the transaction
        // must remove it.
        proposal(999, null, null, DAY).save();
        // Every write below passes the transaction's db wrapper, so the whole catalog commits as
        // one unit.
        databaseManager.getDatabase().executeTransaction(db -> {
            // Keeps only the ids of the proposals saved further down.
            eventQuery.deleteExcept(new long[]{100, 101, 102});
            proposalQuery.deleteLinks(db);
            proposalQuery.clearCache(db);
            StoreModel alpha = store(10, "Alpha");
            StoreModel beta = store(20, "Beta");
            StoreModel gamma = store(30, "Gamma");
            StoreModel delta = store(40, "Delta");
            // Stores and categories are saved before the links and proposals that refer to them.
            for (StoreModel store : Arrays.asList(alpha, beta, gamma, delta)) {
                store.save(db);
            }
            CategoryModel fashion = category(1, "Fashion", 0);
            CategoryModel shoes = category(2, "Shoes", 1);
            CategoryModel food = category(3, "Food", 0);
            for (CategoryModel category : Arrays.asList(fashion, shoes, food)) {
                category.save(db);
            }
            // Gamma gets no link, and Delta is linked only to the child category Shoes.
            link(alpha, fashion, db);
            link(beta, food, db);
            link(delta, shoes, db);
            UserTypeModel adult = new UserTypeModel();
            adult.setId(5);
            adult.save(db);
            UserTypeModel kid = new UserTypeModel();
            kid.setId(6);
            kid.save(db);

            eventQuery.deleteAllLinks(db);
            eventQuery.deleteAllSlots(db);
            ProposalModel active = proposal(100, alpha, fashion, DAY);
            active.event = true;
            active.featured = true;
            active.save(db);
            // Proposal 100 is tied to user type 5, and the expired proposal 101 to type 6.
            // listActiveByIds({5, 6}) therefore returns only 100.
            eventQuery.linkEvent(active, adult, db);
            // The attribute named "code" is read back through listLinks(100).
            ProposalExtraAttributeModel attribute = new ProposalExtraAttributeModel();
            attribute.setName("code");
            attribute.proposal = active;
            attribute.save(db);
            ProposalModel expired = proposal(101, delta, shoes, -DAY);
            expired.event = true;
            expired.featured = true;
            expired.save(db);
            eventQuery.linkEvent(expired, kid, db);
            ProposalModel hidden = proposal(102, beta, food, DAY);
            // Only proposal 102 is hidden in home; listUnsent and listActive return just 100,
            // while listByParent(3) still finds 102 under Food.
            hidden.hiddenInHome = true;
            hidden.save(db);
        });
    }

    /**
     * Keeps the query's order, so the list comparisons also check ordering.
     */
    private static List<Long> proposalIds(List<ProposalModel> proposals) {
        List<Long> ids = new ArrayList<>();
        for (ProposalModel proposal : proposals) {
            ids.add(proposal.proposalId);
        }
        return ids;
    }

    @Test
    public void savedCatalogIsReadBackByTheProposalQueriesWithTheirFilters() {
        // The database was destroyed after the previous test, so the catalog is saved again.
        saveCatalog();

        assertEquals(Arrays.asList(100L, 101L, 102L), proposalIds(eventQuery.listAll()));
        assertEquals(Arrays.asList(100L), proposalIds(eventQuery.listUnsent()));
        assertEquals(Arrays.asList(100L), proposalIds(eventQuery.listActive()));
        // both are featured; the expired one is left out
        assertEquals(Arrays.asList(100L), proposalIds(eventQuery.listPrioritized()));
        // listByOwner takes a store id. Delta (40) has only the expired proposal, so it gets an
        // empty list and a count of zero.
        assertEquals(Arrays.asList(100L), proposalIds(eventQuery.listByOwner(10)));
        assertEquals(Arrays.asList(), proposalIds(eventQuery.listByOwner(40)));
        assertEquals(0, eventQuery.countForOwner(40));
        assertEquals(Arrays.asList(102L), proposalIds(eventQuery.listByParent(3)));
        assertEquals(Arrays.asList(100L), proposalIds(eventQuery.listActiveByIds(new long[]{5, 6})));
        assertNull(eventQuery.findActiveById(101));

        ProposalModel expired = eventQuery.findById(101);
        assertEquals("Delta", expired.store.name);
        assertEquals("Shoes", expired.category.name);
        assertEquals("code", eventQuery.listLinks(100).get(0).name);

        // Type 6 is linked only to the expired proposal, so only type 5 comes back.
        List<UserTypeModel> types = tagQuery.listByIds(new long[]{5, 6});
        assertEquals(1, types.size());
        assertEquals(5, types.get(0).id);
    }

    @Test
    public void savedCatalogIsReadBackByTheStoreAndCategoryQueries() {
        saveCatalog();

        // ProposalQuery reads stores here, so store id 10 finds Alpha.
        assertEquals("Alpha", proposalQuery.findById(10).name);
        // Fashion (1) is linked only to Alpha.
        assertEquals(1, proposalQuery.listByOwnerLink(1).size());
        assertEquals(10, proposalQuery.listByOwnerLink(1).get(0).id);
        // Links to the child category Shoes are left out.
        assertEquals(2, proposalQuery.listCachedJoined().size());

        // Delta is missing because its only proposal has expired. Gamma is listed with a count of
        // 0, and Beta counts the hidden proposal 102.
        List<StoreModel> stores = proposalQuery.buildActiveQuery().orderBy(StoreTable.sortOrder, true).queryList();
        List<String> names = new ArrayList<>();
        for (StoreModel store : stores) {
            names.add(store.name + ":" + store.proposalCount);
        }
        assertEquals(Arrays.asList("Alpha:1", "Beta:1", "Gamma:0"), names);
        // The built query still accepts extra conditions, which here narrow the result to Beta.
        List<StoreModel> beta = proposalQuery.buildActiveQuery().and(StoreTable.name.is("Beta")).queryList();
        assertEquals(1, beta.size());
        assertEquals(20, beta.get(0).id);

        // Only the top-level categories Fashion and Food are pending, in that order; the child
        // Shoes is not.
        List<CategoryModel> pending = taskQuery.listPending();
        assertEquals("Fashion", pending.get(0).name);
        assertEquals("Food", pending.get(1).name);
        assertEquals(2, pending.size());
    }

    @Test
    public void messagesContactsAndFeedbackAreReadBackAndTheWipeEmptiesTheCatalog() {
        saveCatalog();
        StaffContact2 contact = new StaffContact2();
        contact.setId(7);
        contact.setName("Ann");
        // Saved with the default save, outside any transaction.
        contact.save();
        MessageQuery messageQuery = new MessageQuery();
        // The Rx results are waited on with blocking calls. An unknown id such as 8 gives an empty
        // result, not an error.
        assertEquals("Ann", messageQuery.findById(7).blockingGet().name);
        assertTrue(messageQuery.findById(8).isEmpty().blockingGet());
        assertEquals(1, (long) messageQuery.queryAll().count().blockingGet());

        NotificationModel now = new NotificationModel();
        now.setId(1);
        now.setDescription("immediate");
        now.save();
        NotificationModel later = new NotificationModel();
        later.setId(2);
        later.setDescription("alarm");
        // Notification 1 has no date, and notification 2 has a date a day ahead. Only one is
        // listed as active, and dismissing notification 1 leaves none.
        later.date = new Date(System.currentTimeMillis() + DAY);
        later.save();
        AlarmQuery alarmQuery = new AlarmQuery();
        assertEquals(1, alarmQuery.listActiveAlarms().size());
        alarmQuery.markDismissed(1);
        assertEquals(0, alarmQuery.listActiveAlarms().size());

        // The mapper turns the domain event (MESSAGE, target 100) into a FeedbackModel. Moving its
        // date a day into the past makes it overdue.
        FeedbackModel message = new ReminderQuery().mapper.toData(new FeedbackEvent(DomainFeedbackType.MESSAGE, 100));
        message.date = new Date(System.currentTimeMillis() - DAY);
        message.save();
        // The id is assigned when the model is saved, so a value above zero shows the row was
        // written.
        assertTrue(message.id > 0);
        // A second ReminderQuery instance reads the saved row, so the read does not depend on the
        // instance that did the mapping.
        ReminderQuery reminderQuery = new ReminderQuery();
        assertEquals(100, reminderQuery.listOverdue().get(0).targetId);
        assertEquals(0, reminderQuery.listOpen().size());

        // blockingAwait waits for the wipe to finish before the proposal and store tables are
        // checked for emptiness.
        databaseManager.clearTables().blockingAwait();
        assertEquals(0, eventQuery.listAll().size());
        assertEquals(0, SQLite.select().from(StoreModel.class).queryList().size());
    }
}
