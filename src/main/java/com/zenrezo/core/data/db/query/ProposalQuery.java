/*
 * Queries StoreModel rows, their category links (StoreTagRef) and a per-store count of live
 * proposals through DBFlow. Two static lists hold the results of loading all links and loading the
 * links joined to top-level categories. Each is filled on its first read, and this class resets
 * them only in deleteLinks. Until deleteLinks runs, links saved by linkIfMissing therefore stay
 * out of the cached lists. buildActiveQuery joins stores to proposals under the aliases S and P.
 * It returns an unexecuted Where for the caller to run or extend.
 */
package com.zenrezo.core.data.db.query;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.CategoryModelAdapter;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalModelAdapter;
import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.data.db.model.StoreCategoryModelAdapter;
import com.zenrezo.core.data.db.model.StoreModelAdapter;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ProposalQuery {

    public static ProposalQuery instance;

    /**
     * Table aliases for buildActiveQuery. The column properties below are bound to S so that they
     * resolve in the joined query.
     */
    public static final NameAlias sourceAlias = NameAlias.builder("S").build();
    public static final NameAlias proposalAlias = NameAlias.builder("P").build();

    public static final Property<Long> idColumn = StoreModelAdapter.ID.withTable(sourceAlias);
    public static final Property<String> nameColumn = StoreModelAdapter.NAME.withTable(sourceAlias);
    /**
     * The column names differ from the adapter fields they wrap: descriptionColumn reads ZONE_CODE
     * and categoryColumn reads EMAIL.
     */
    public static final Property<String> descriptionColumn = StoreModelAdapter.ZONE_CODE.withTable(sourceAlias);
    public static final Property<String> categoryColumn = StoreModelAdapter.EMAIL.withTable(sourceAlias);

    /**
     * Query results shared by all instances; null means not loaded yet.
     */
    public static List<StoreTagRef> cachedProposals = null;
    public static List<StoreTagRef> cachedProposalsJoined = null;

    public StoreModel findById(long id) {
        return SQLite.select()
                .from(StoreModel.class)
                .where(StoreModelAdapter.ID.eq(id))
                .querySingle();
    }

    /**
     * All link rows of one store, matched by equality with is().
     */
    public List<StoreTagRef> listLinksByProposal(long storeId) {
        return SQLite.select()
                .from(StoreTagRef.class)
                .where(StoreCategoryModelAdapter.STORE_MODEL_ID.is(storeId))
                .queryList();
    }

    /**
     * Stores linked through StoreTagRef to the category given as ownerId, sorted by name
     * ascending.
     */
    public List<StoreModel> listByOwnerLink(long ownerId) {
        return SQLite.select()
                .from(StoreModel.class)
                .where(StoreModelAdapter.ID.in(
                        new Select(StoreCategoryModelAdapter.STORE_MODEL_ID)
                                .from(StoreTagRef.class)
                                .where(StoreCategoryModelAdapter.CATEGORY_MODEL_ID.eq(ownerId))
                ))
                .orderBy(StoreModelAdapter.NAME, true)
                .queryList();
    }

    /**
     * Loads once. Later calls return the same list object even if the table has changed since.
     */
    public List<StoreTagRef> listCached() {
        if (cachedProposals == null) {
            cachedProposals = SQLite.select().from(StoreTagRef.class).queryList();
        }
        return cachedProposals;
    }

    /**
     * Deletes all StoreExtraAttribute rows, on db when one is given; neither cached list is reset
     * here.
     */
    public void clearCache(DatabaseWrapper db) {
        BaseQueriable<?> query = SQLite.delete().from(StoreExtraAttribute.class);
        if (db != null) query.execute(db);
        else query.execute();
    }

    /**
     * LEFT OUTER join followed by parentId = 0 keeps links to top-level categories. A link whose
     * category row is missing gets a null parentId and is dropped by the test.
     */
    public List<StoreTagRef> listCachedJoined() {
        if (cachedProposalsJoined == null) {
            cachedProposalsJoined = SQLite.select()
                    .from(StoreTagRef.class)
                    .join(CategoryModel.class, Join.JoinType.LEFT_OUTER)
                    .on(StoreCategoryModelAdapter.CATEGORY_MODEL_ID.eq(CategoryModelAdapter.idProperty))
                    .where(CategoryModelAdapter.parentIdProperty.is(0L))
                    .queryList();
        }
        return cachedProposalsJoined;
    }

    // Stores with the number of their proposals that are still valid; stores without proposals are kept.
    public final Where<StoreModel> buildActiveQuery() {
        // Proposal-side columns bound to alias P, so the ON clause, the WHERE clause and the count
        // all refer to the joined table.
        Property<Long> psId = ProposalModelAdapter.STORE_MODEL_ID.withTable(proposalAlias);
        Property<Date> exp = ProposalModelAdapter.END_DATE.withTable(proposalAlias);
        Property<Long> eid = ProposalModelAdapter.ID.withTable(proposalAlias);

        // count(P.ID) skips nulls. A store with three proposals, one still live, yields count 1,
        // and a store with no proposals yields one null-joined row and count 0. The WHERE also
        // drops joined rows whose proposals have ended. A store whose proposals have all ended
        // loses every row and is left out.
        return SQLite.select(
                        idColumn,
                        nameColumn,
                        StoreModelAdapter.PHONE.withTable(sourceAlias),
                        StoreModelAdapter.IMAGE_URL.withTable(sourceAlias),
                        categoryColumn,
                        descriptionColumn,
                        StoreModelAdapter.ZONE_DESCRIPTION.withTable(sourceAlias),
                        Method.count(
                                ProposalModelAdapter.ID.withTable(proposalAlias)
                        ).as("proposalCount")
                )
                .from(StoreModel.class).as("S")
                .join(ProposalModel.class, Join.JoinType.LEFT_OUTER).as("P")
                .on(psId.eq(idColumn))
                .where(OperatorGroup.clause()
                        .and(Operator.op(exp.getNameAlias()).greaterThan(new Date(System.currentTimeMillis())))
                        .or(Operator.op(eid.getNameAlias()).isNull()))
                .groupBy(idColumn);
    }

    /**
     * Deletes every store whose id is not in ids.
     */
    public void deleteExcept(long[] ids) {
        Collection<Long> keep = SalidaHelpers.idList(ids);
        SQLite.delete(StoreModel.class)
                .where(StoreModelAdapter.ID.notIn(keep))
                .execute();
    }

    /**
     * Both caches are cleared first, so the next listCached or listCachedJoined call reloads from
     * the table.
     */
    public void deleteLinks(DatabaseWrapper db) {
        cachedProposals = null;
        cachedProposalsJoined = null;

        BaseQueriable<?> query = SQLite.delete().from(StoreTagRef.class);
        if (db != null) query.execute(db);
        else query.execute();
    }

    /**
     * A null tag is ignored. store must be non-null, since store.id is read.
     */
    public void linkIfMissing(StoreModel store, CategoryModel tag, DatabaseWrapper db) {
        if (tag == null) return;

        // The lookup and the save both use db, so they work on the same connection.
        StoreTagRef existing = SQLite.select()
                .from(StoreTagRef.class)
                .where(StoreCategoryModelAdapter.CATEGORY_MODEL_ID.eq(tag.id))
                .and(StoreCategoryModelAdapter.STORE_MODEL_ID.eq(store.id))
                .querySingle(db);

        // A link is saved only when none exists for this store and tag pair.
        if (existing == null) {
            StoreTagRef link = new StoreTagRef();
            link.store = store;
            link.tag = tag;
            link.save(db);
        }
    }
}
