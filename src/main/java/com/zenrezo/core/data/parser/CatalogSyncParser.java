/*
 * Replaces the locally stored catalog with the stores, categories and offers of one sync response.
 * saveCatalog first writes or removes the center_info preference and reads three lists with Gson.
 * It then runs one database transaction that deletes rows the response no longer lists, saves
 * stores, then categories, then products, and can trim the category tree. The two id maps and the
 * static database wrapper are shared state filled in that order: categories look up stores, and
 * products look up both. Mappers that have a target field get it set before each conversion.
 */
package com.zenrezo.core.data.parser;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.mapper.entity.DetailEntityMapper;
import com.zenrezo.core.data.mapper.entity.FeedbackItemMapper;
import com.zenrezo.core.data.mapper.entity.ItemRecordMapper;
import com.zenrezo.core.data.mapper.entity.RestRecordMapper;
import com.zenrezo.core.data.mapper.entity.SettingsMapper;
import com.zenrezo.core.data.rest.entity.Category;
import com.zenrezo.core.data.rest.entity.Commerce;
import com.zenrezo.core.data.rest.entity.MediaEntity;
import com.zenrezo.core.data.rest.entity.Offer;
import com.zenrezo.core.data.rest.entity.UserType;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.utils.TreeNode;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CatalogSyncParser {

    /**
     * Stores saved in the current sync, keyed by commerce id; replaced with an empty map by each
     * saveCatalog call before its transaction, and read by saveCategories and saveProducts.
     */
    public HashMap<Long, StoreModel> storesById;
    /**
     * Categories saved in the current sync, keyed by model id; nestCategories removes entries
     * through this map's values view, so after the tree is built it no longer holds the nested
     * categories.
     */
    public HashMap<Long, CategoryModel> categoriesById;

    public TaskQuery categoryQuery;
    public EventQuery productQuery;
    public ProposalQuery storeQuery;
    public TagQuery tagQuery;

    public ItemRecordMapper storeMediaMapper;
    public RestRecordMapper categoryMapper;
    public SettingsMapper storeMapper;
    public DetailEntityMapper productMapper;
    public FeedbackItemMapper attributeMapper;

    public DatabaseManager databaseProvider;
    public DynamicMenuStorage sessionPreferences;

    /**
     * When true, saveCatalog also builds a category tree under a synthetic root and deletes
     * categories that no product refers to.
     */
    public boolean addRootCategory;

    /**
     * Wrapper of the running transaction, assigned at its start; every save and delete helper here
     * writes through it, so they work only after saveCatalog has set it. Being static, it is
     * shared by all instances.
     */
    public static DatabaseWrapper database;

    /**
     * Only stores the collaborators; nothing is read or queried until saveCatalog runs.
     */
    public CatalogSyncParser(
            EventQuery productQuery,
            TaskQuery categoryQuery,
            ProposalQuery storeQuery,
            TagQuery tagQuery,
            DynamicMenuStorage sessionPreferences,
            ItemRecordMapper storeMediaMapper,
            RestRecordMapper categoryMapper,
            SettingsMapper storeMapper,
            DetailEntityMapper productMapper,
            FeedbackItemMapper attributeMapper,
            DatabaseManager databaseProvider,
            boolean addRootCategory) {

        this.productQuery = productQuery;
        this.categoryQuery = categoryQuery;
        this.storeQuery = storeQuery;
        this.sessionPreferences = sessionPreferences;
        this.tagQuery = tagQuery;
        this.storeMediaMapper = storeMediaMapper;
        this.categoryMapper = categoryMapper;
        this.productMapper = productMapper;
        this.storeMapper = storeMapper;
        this.attributeMapper = attributeMapper;
        this.databaseProvider = databaseProvider;
        this.addRootCategory = addRootCategory;
    }

    public void saveCatalog(JsonObject jsonNode) {
        // center_info is kept only as a non-empty string: a missing key, a JSON null or an empty
        // value all remove the preference, so each response either sets or clears it.
        if (jsonNode.has("center_info") && !jsonNode.get("center_info").isJsonNull()) {
            String centerInfo = jsonNode.get("center_info").getAsString();
            if (centerInfo.isEmpty()) {
                SharedPreferences.Editor editor = sessionPreferences.prefs.edit();
                editor.remove("center_info");
                editor.apply();
            } else {
                SharedPreferences.Editor editor = sessionPreferences.prefs.edit();
                editor.putString("center_info", centerInfo);
                editor.apply();
            }
        } else {
            SharedPreferences.Editor editor = sessionPreferences.prefs.edit();
            editor.remove("center_info");
            editor.apply();
        }

        // The three lists are parsed before the transaction, so a missing "commerces",
        // "categories" or nested "proposals.proposals" array throws here with the database
        // untouched, though center_info has already been updated.
        final List<Commerce> stores = new Gson().fromJson(jsonNode.get("commerces").getAsJsonArray().toString(),
                new StoreListType(this).getType());
        final List<Category> categories = new Gson().fromJson(jsonNode.get("categories").getAsJsonArray().toString(),
                new CategoryListType(this).getType());
        final List<Offer> products = new Gson()
                .fromJson(jsonNode.get("proposals").getAsJsonObject().get("proposals").getAsJsonArray().toString(),
                        new ProposalListType(this).getType());

        // Fresh maps on each call, so ids from an earlier sync are not used for the links made in
        // this one.
        storesById = new HashMap<>();
        categoriesById = new HashMap<>();

        databaseProvider.getDatabase().executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Set before any helper runs, because the helpers read the static field instead of
                // taking the wrapper as an argument.
                database = databaseWrapper;
                // Deletes come first so the saves that follow only overwrite or add; an empty list
                // skips its delete and leaves the old rows in place.
                clearStores(stores);
                clearCategories(categories);
                clearProducts(products);
                // Order matters: saveCategories reads storesById for its store refs and
                // saveProducts reads both maps, so running them earlier would make those lookups
                // return null.
                saveStores(stores);
                saveCategories(categories);
                saveProducts(products);

                // The synthetic root, with id -1 and parentId 0, is not saved here; it only
                // anchors the top-level categories so pruning can treat them apart from nested
                // ones.
                if (addRootCategory) {
                    CategoryModel category = new CategoryModel();
                    category.id = -1L;
                    category.childCount = 0L;
                    category.name = "RootElement";
                    category.parentId = 0L;
                    TreeNode<CategoryModel> rootNode = new TreeNode<>(category);
                    // Passes the live values view, so nesting removes each placed category from
                    // categoriesById; this runs after products are saved, so no lookup in this
                    // sync is affected.
                    nestCategories(rootNode, categoriesById.values());
                    // Reloaded after saveProducts, so pruning checks categories against the
                    // products stored after this sync's writes.
                    HashMap<Long, ProposalModel> productsById = loadProductsById();
                    pruneEmptyCategories(rootNode, productsById);
                }
            }
        });
    }

    private void saveStores(List<Commerce> stores) {
        // Both calls run on the transaction wrapper before any store is saved; later steps of this
        // transaction add store links again through StoreTagRef rows and linkIfMissing.
        storeQuery.deleteLinks(database);
        storeQuery.clearCache(database);

        for (Commerce commerce : stores) {
            StoreModel sectionModel = storeMapper.toRecord(commerce);
            // zoneCode must be non-null here, since toLowerCase is called on it without the null
            // check that saveProducts makes.
            sectionModel.zoneCode = sectionModel.zoneCode.toLowerCase();
            int loc_store = -1;
            // Only the first "loc_store" extra is considered; it is used as image when its type is "image"
            for (MediaEntity media : commerce.getExtras()) {
                if (media.getName().equals("loc_store")) {
                    if (media.getType().equals("image")) {
                        loc_store = commerce.getExtras().indexOf(media);
                        sectionModel.setImageUrl(media.getValue());
                    }
                    break;
                }
            }
            // Dropping the image extra keeps it from also being saved as a store attribute below.
            if (loc_store != -1) {
                commerce.getExtras().remove(loc_store);
            }
            sectionModel.save(database);
            // Keyed by the commerce id from the response, which is the id that categories and
            // offers refer to.
            storesById.put(commerce.getCommerceId(), sectionModel);
            List<MediaEntity> extras = commerce.getExtras();
            // The mapper keeps its target as a field, so it is set to this store before each
            // conversion and does not carry the previous store into the new rows.
            storeMediaMapper.target = sectionModel;
            List<StoreExtraAttribute> storeMedia = storeMediaMapper.toDbModels(extras);
            for (StoreExtraAttribute media : storeMedia) {
                media.save(database);
            }
        }
    }

    /**
     * Collects the offer ids for productQuery.deleteExcept; offers 7 and 9 pass [7, 9]. An empty
     * list skips the call, so this method removes nothing.
     */
    public final void clearProducts(List<Offer> products) {
        if (products.size() > 0) {
            long[] offerIds = new long[products.size()];

            for (int i = 0; i < products.size(); i++) {
                offerIds[i] = products.get(i).getOfferId();
            }

            productQuery.deleteExcept(offerIds);
        }
    }

    /**
     * Same pattern for commerce ids; with an empty list no call is made.
     */
    public final void clearStores(List<Commerce> commerces) {
        if (commerces.size() > 0) {
            long[] storeIds = new long[commerces.size()];

            for (int i = 0; i < commerces.size(); i++) {
                storeIds[i] = commerces.get(i).getCommerceId();
            }

            storeQuery.deleteExcept(storeIds);
        }
    }

    /**
     * Saves each offer as a ProposalModel linked to its store, category and known user types,
     * carrying local state over from the row it replaces.
     */
    private void saveProducts(List<Offer> offers) {
        // Snapshot taken before any offer is saved, so the like status and coupon date read below
        // come from the previous rows, not the ones this loop writes.
        HashMap<Long, ProposalModel> originalProductsById = loadProductsById();
        HashMap<Long, UserTypeModel> userTypesById = new HashMap<>();

        for (UserTypeModel userType : tagQuery.listAll()) {
            userTypesById.put(userType.id, userType);
        }

        // Both calls run before the loop, so the user-type links added for each offer below are
        // made after this clearing.
        productQuery.deleteAllLinks(database);
        productQuery.deleteAllSlots(database);

        for (Offer offer : offers) {
            ProposalModel eventModel = productMapper.toDetail(offer);

            // The mapped value may be null; only a present code is lower-cased.
            String author = eventModel.zoneCode;
            if (author != null) {
                eventModel.zoneCode = author.toLowerCase();
            }

            eventModel.lastUpdateTime = new Date();
            StoreModel section = null;
            // The commerce id arrives as a string: null or empty means no store, and a non-numeric
            // value throws NumberFormatException out of the transaction.
            if (offer.getCommerceId() != null && !offer.getCommerceId().isEmpty()) {
                long sortKey = Long.parseLong(offer.getCommerceId());
                section = storesById.get(sortKey);
                eventModel.store = section;
            }
            // Null when the category is not in this sync's list; the offer is then saved without a
            // category.
            eventModel.category = categoriesById.get(offer.getCategoryId());

            // Store-category linking happens only when a store was found; the category passed may
            // still be null.
            if (section != null) {
                storeQuery.linkIfMissing(section, categoriesById.get(offer.getCategoryId()), database);
            }

            // Only user types already stored locally are linked; an id with no local match is
            // skipped.
            for (UserType userType : offer.getUserTypes()) {
                UserTypeModel userTypeModel = userTypesById.get(userType.getUserTypeId());
                if (userTypeModel != null) {
                    productQuery.linkEvent(eventModel, userTypeModel, database);
                }
            }

            // Local state carried over from the earlier row: like status always, the coupon date
            // only when the earlier one is set. A set earlier couponUsed replaces whatever the
            // mapper produced; a null one leaves the mapper's value.
            ProposalModel originalEvent = originalProductsById.get(offer.getOfferId());

            if (originalEvent != null) {
                eventModel.likeStatus = originalEvent.likeStatus;

                Date originalEndDate = originalEvent.couponUsed;

                if (originalEndDate != null) {
                    eventModel.couponUsed = originalEndDate;
                }
            }

            // The flag is only ever set to true here, so with no extras it keeps whatever value
            // the mapper gave it.
            if (!offer.getExtras().isEmpty()) {
                eventModel.hasExtraAttribute = true;
            }

            eventModel.save(database);
            List<MediaEntity> attributes = offer.getExtras();

            if (!attributes.isEmpty()) {
                // Target set to the just-saved model before conversion so the attribute rows are
                // built for this offer; the whole step is skipped when there are no extras.
                attributeMapper.target = eventModel;
                List<ProposalExtraAttributeModel> attributeModels = attributeMapper.toDbModels(attributes);
                for (ProposalExtraAttributeModel attributeModel : attributeModels) {
                    attributeModel.save(database);
                }
            }
        }
    }

    /**
     * Saves each category and its store refs, then raises each parent's childCount once for each
     * of its children present in this sync.
     */
    public final void saveCategories(List<Category> categories) {
        for (Category category : categories) {
            CategoryModel categoryModel = categoryMapper.toDbModel(category);
            categoryModel.save(database);
            categoriesById.put(categoryModel.id, categoryModel);
            // One StoreTagRef per listed commerce id; the store comes from storesById and is null
            // for a commerce not saved in this sync.
            for (long sectionId : category.getCommerceIds()) {
                StoreTagRef storeTagRef = new StoreTagRef();
                storeTagRef.setTag(categoryModel);
                storeTagRef.setStore(storesById.get(sectionId));
                storeTagRef.save(database);
            }
        }

        // Runs after every category is in the map, so a child listed before its parent still finds
        // it. childCount grows from the mapper's value: a parent with children X and Y gains 2 and
        // is saved twice.
        for (Map.Entry<Long, CategoryModel> entry : categoriesById.entrySet()) {
            if (entry.getValue().parentId != 0L) {
                long parentId = entry.getValue().parentId;
                CategoryModel parentModel = categoriesById.get(parentId);
                if (parentModel != null) {
                    parentModel.childCount = parentModel.childCount + 1L;
                    parentModel.save(database);
                } else {
                    // A missing parent is only logged; the child stays saved with its parentId
                    // unchanged.
                    Log.e("d", "No parent category for id: " + parentId);
                }
            }
        }
    }

    /**
     * Same pattern for category ids via categoryQuery.deleteExcept; with no categories no call is
     * made.
     */
    public final void clearCategories(List<Category> categories) {
        if (categories.size() > 0) {
            long[] ids = new long[categories.size()];

            for (int i = 0; i < categories.size(); i++) {
                ids[i] = categories.get(i).getCategoryId();
            }

            categoryQuery.deleteExcept(ids);
        }
    }

    /**
     * Maps each stored product by proposalId; a later row with the same proposalId replaces an
     * earlier one.
     */
    public final HashMap<Long, ProposalModel> loadProductsById() {
        HashMap<Long, ProposalModel> productsById = new HashMap<>();

        for (ProposalModel productModel : productQuery.listAll()) {
            productsById.put(productModel.proposalId, productModel);
        }

        return productsById;
    }

    /**
     * Post-order walk: children are pruned first, so a parent sees which children are already
     * marked. In this method expanded = true is the mark of a pruned node.
     */
    public final void pruneEmptyCategories(TreeNode<CategoryModel> node, HashMap<Long, ProposalModel> eventsById) {
        for (TreeNode<CategoryModel> child : node.getChildren()) {
            pruneEmptyCategories(child, eventsById);
        }

        // Counts children whose expanded is still false; the node is a pruning candidate only when
        // this stays 0, that is, it has no children or all of them were marked.
        int expandedChildCount = 0;

        if (node.children != null) {
            for (TreeNode<CategoryModel> child : node.children) {
                if (!child.expanded) {
                    expandedChildCount = expandedChildCount + 1;
                }
            }
        }

        if (expandedChildCount <= 0) {
            boolean noEvents = true;
            CategoryModel category = node.value;
            // Linear scan over all products for each candidate; any product whose category id
            // matches keeps the node.
            for (ProposalModel event : eventsById.values()) {
                if (event.category != null && event.category.id == category.id) {
                    noEvents = false;
                    break;
                }
            }

            // Example: A has children B (no products) and C (one product). B is marked and deleted
            // and A's childCount drops by 1; C survives, so A still counts one child and is kept.
            if (noEvents) {
                node.expanded = true;
                CategoryModel categoryModel = node.value;
                TreeNode<CategoryModel> parentNode = node.parent;
                if (parentNode != null) {
                    CategoryModel parentModel = parentNode.value;

                    // The decrement is skipped when the parent has no parent of its own, which is
                    // the case for the synthetic root built in saveCatalog.
                    if (parentNode.parent != null) {
                        parentModel.childCount = parentModel.childCount - 1L;
                        parentModel.save(database);
                    }
                    // Only nodes with a parent are deleted, so the node the walk starts from can
                    // be marked but is not removed.
                    categoryModel.delete(database);
                }
            }
        }
    }

    /**
     * Attaches categories to the tree by consuming them: each placed category is removed through
     * the iterator, so recursive calls scan only what is left and each category is placed at most
     * once.
     */
    public final void nestCategories(TreeNode<CategoryModel> node, Collection<CategoryModel> categories) {
        Iterator<CategoryModel> iterator = categories.iterator();

        while (iterator.hasNext()) {
            CategoryModel category = iterator.next();
            // A category whose rootId equals its own id goes directly under the scanning node; the
            // first call, on the root, takes all of these before any recursion.
            if (category.rootId == category.id) {
                TreeNode<CategoryModel> child = new TreeNode<>(category);
                if (node.children == null) {
                    node.children = new ArrayList<>();
                }
                node.children.add(child);
                child.parent = node;
                iterator.remove();
            } else if (category.parentId == node.value.id) {
                TreeNode<CategoryModel> child = new TreeNode<>(category);
                if (node.children == null) {
                    node.children = new ArrayList<>();
                }
                node.children.add(child);
                child.parent = node;
                iterator.remove();
            }
        }

        // Recursion after the scan, so each child is filled depth-first from what remains.
        for (TreeNode<CategoryModel> child : node.getChildren()) {
            nestCategories(child, categories);
        }
    }
}
