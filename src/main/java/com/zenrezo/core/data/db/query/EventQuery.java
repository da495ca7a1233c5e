/*
 * Queries and updates ProposalModel rows and their link tables through DBFlow. Most list methods
 * keep only rows whose END_DATE is after now(), which is read again on each call. Many of them
 * sort by RECOMMENDED and START_DATE descending with PRIORITY ascending. listExpired is the exact
 * complement of listActive for event rows. Links to user types are ProposalRecord rows, written by
 * linkEvent and removed in bulk by deleteAllSlots, and listActiveByIds filters proposals through
 * them with a subquery. Methods taking a DatabaseWrapper can run on a caller's connection.
 */
package com.zenrezo.core.data.db.query;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModelAdapter;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalModelAdapter;
import com.zenrezo.core.data.db.model.ProposalRecord;
import com.zenrezo.core.data.db.model.ProposalUserTypeAdapter;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class EventQuery {

    public static EventQuery instance;

    /**
     * Event rows that have not ended yet, ordered by event start and then event end, both
     * ascending.
     */
    public List<ProposalModel> listActive() {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .and(ProposalModelAdapter.EVENT.eq(true))
                .orderBy(ProposalModelAdapter.EVENT_START_DATE, true)
                .orderBy(ProposalModelAdapter.EVENT_END_DATE, true)
                .queryList();
    }

    /**
     * Returns null both when the id is unknown and when the row has already ended, so callers
     * cannot tell these cases apart.
     */
    public ProposalModel findActiveById(long id) {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.ID.eq(id))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .querySingle();
    }

    public ProposalModel findById(long id) {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.ID.eq(id))
                .querySingle();
    }

    /**
     * lessThanOrEq makes a row ending exactly at now() count as expired, the complement of
     * listActive's greaterThan.
     */
    public List<ProposalModel> listExpired() {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.END_DATE.lessThanOrEq(now()))
                .and(ProposalModelAdapter.EVENT.eq(true))
                .orderBy(ProposalModelAdapter.EVENT_START_DATE, true)
                .orderBy(ProposalModelAdapter.EVENT_END_DATE, true)
                .queryList();
    }

    /**
     * The chain renders as FEATURED AND active OR COUPON_USAGE_LIMIT > 0 AND active, and SQL binds
     * AND tighter than OR. A live row with FEATURED false and a limit of 3 passes, while one with
     * FEATURED false and a limit of 0 fails. FEATURED descending puts featured rows first.
     */
    public List<ProposalModel> listPrioritized() {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.FEATURED.eq(true))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .or(ProposalModelAdapter.COUPON_USAGE_LIMIT.greaterThan(0L))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .orderBy(ProposalModelAdapter.FEATURED, false)
                .orderBy(ProposalModelAdapter.RECOMMENDED, false)
                .orderBy(ProposalModelAdapter.PRIORITY, true)
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * Active rows not flagged HIDDEN_IN_HOME, in the recommended, priority, start-date order.
     */
    public List<ProposalModel> listUnsent() {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .and(ProposalModelAdapter.HIDDEN_IN_HOME.eq(false))
                .orderBy(ProposalModelAdapter.RECOMMENDED, false)
                .orderBy(ProposalModelAdapter.PRIORITY, true)
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * No date filter, so ended rows are returned as well.
     */
    public List<ProposalModel> listAll() {
        return SQLite.select()
                .from(ProposalModel.class)
                .orderBy(ProposalModelAdapter.RECOMMENDED, false)
                .orderBy(ProposalModelAdapter.PRIORITY, true)
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * Writes LIKE_STATUS 1. markCompleted writes 2, and these are the only two values this class
     * writes.
     */
    public void markSeen(long proposalId) {
        SQLite.update(ProposalModel.class)
                .set(ProposalModelAdapter.LIKE_STATUS.eq(1))
                .where(ProposalModelAdapter.ID.eq(proposalId))
                .execute();
    }

    public void markCompleted(long id) {
        SQLite.update(ProposalModel.class)
                .set(ProposalModelAdapter.LIKE_STATUS.eq(2))
                .where(ProposalModelAdapter.ID.eq(id))
                .execute();
    }

    /**
     * Each call builds a new Date, so a query that calls now() twice, as listPrioritized does, may
     * compare against two slightly different instants.
     */
    public final Date now() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Proposal ids come from ProposalRecord rows whose user type id is in ids. IN only tests
     * membership, so a proposal linked to several of those types still appears once.
     */
    public List<ProposalModel> listActiveByIds(long[] ids) {
        Collection<Long> typeIds = SalidaHelpers.idList(ids);
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .and(ProposalModelAdapter.ID.in(
                        new Select(ProposalUserTypeAdapter.PROPOSAL_MODEL_ID)
                                .from(ProposalRecord.class)
                                .where(ProposalUserTypeAdapter.USER_TYPE_MODEL_ID.in(typeIds))))
                .orderBy(ProposalModelAdapter.RECOMMENDED, false)
                .orderBy(ProposalModelAdapter.PRIORITY, true)
                .queryList();
    }

    /**
     * Counts a store's proposals that have not ended; the long from count() is narrowed to int.
     */
    public int countForOwner(long storeId) {
        return (int) SQLite.selectCountOf()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.STORE_MODEL_ID.eq(storeId))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .count();
    }

    /**
     * Compares the name argument with ZONE_CODE by equality, keeping active rows with the newest
     * start first.
     */
    public List<ProposalModel> listByName(String name) {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.ZONE_CODE.is(name))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * All extra attribute rows of one proposal, with no date filter.
     */
    public List<ProposalExtraAttributeModel> listLinks(long proposalId) {
        return SQLite.select()
                .from(ProposalExtraAttributeModel.class)
                .where(ProposalExtraAttributeModelAdapter.proposalIdProperty.eq(proposalId))
                .queryList();
    }

    /**
     * ownerId is matched against STORE_MODEL_ID; only active rows are returned, newest start
     * first.
     */
    public List<ProposalModel> listByOwner(long ownerId) {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.STORE_MODEL_ID.eq(ownerId))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * Active proposals of one category in the recommended, priority, start-date order.
     */
    public List<ProposalModel> listByParent(long categoryId) {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.CATEGORY_MODEL_ID.eq(categoryId))
                .and(ProposalModelAdapter.END_DATE.greaterThan(now()))
                .orderBy(ProposalModelAdapter.RECOMMENDED, false)
                .orderBy(ProposalModelAdapter.PRIORITY, true)
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * Saves a new link through db without first looking for an existing one, unlike
     * ProposalQuery.linkIfMissing.
     */
    public void linkEvent(ProposalModel proposal, UserTypeModel type, DatabaseWrapper db) {
        ProposalRecord link = new ProposalRecord();
        link.proposal = proposal;
        link.user = type;
        link.save(db);
    }

    /**
     * No date filter, so ended "center" rows are returned too.
     */
    public List<ProposalModel> listCenter() {
        return SQLite.select()
                .from(ProposalModel.class)
                .where(ProposalModelAdapter.TYPE.eq("center"))
                .orderBy(ProposalModelAdapter.START_DATE, false)
                .queryList();
    }

    /**
     * With a null db the delete runs on DBFlow's default database. Otherwise it runs on the given
     * wrapper, so it can take part in a caller's transaction.
     */
    public void deleteAllLinks(DatabaseWrapper db) {
        BaseQueriable<?> query = SQLite.delete().from(ProposalExtraAttributeModel.class);
        if (db != null) query.execute(db);
        else query.execute();
    }

    /**
     * Removes every ProposalRecord link, choosing the database the same way as deleteAllLinks.
     */
    public void deleteAllSlots(DatabaseWrapper db) {
        BaseQueriable<?> query = SQLite.delete().from(ProposalRecord.class);
        if (db != null) query.execute(db);
        else query.execute();
    }

    /**
     * Deletes every proposal whose id is not in ids; link and attribute tables are not touched
     * here.
     */
    public void deleteExcept(long[] ids) {
        Collection<Long> typeIds = SalidaHelpers.idList(ids);
        SQLite.delete(ProposalModel.class)
                .where(ProposalModelAdapter.ID.notIn(typeIds))
                .execute();
    }
}
