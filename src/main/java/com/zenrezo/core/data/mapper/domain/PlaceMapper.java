package com.zenrezo.core.data.mapper.domain;

import android.util.SparseArray;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.model.StoreExtraAttributeAdapter;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.domain.model.Shop;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlaceMapper {
    public ItemMapper itemMapper;
    public ExtraAttributeMapper extraAttributeMapper;

    public PlaceMapper(ItemMapper itemMapper, ExtraAttributeMapper extraAttributeMapper) {
        this.itemMapper = itemMapper;
        this.extraAttributeMapper = extraAttributeMapper;
    }

    public Shop toDomain(StoreModel storeModel, List<StoreTagRef> list) {
        Shop shop = new Shop();
        // Any exception thrown while filling ends the copying, and the shop is still returned with
        // the fields set up to that point.
        try {
            shop.id = storeModel.id;
            shop.name = storeModel.name;
            // The app's shop screens read the phone number as address, the e-mail as phone, the
            // image as email and the zone description as website.
            shop.address = storeModel.phone;
            shop.phone = storeModel.email;
            shop.email = storeModel.imageUrl;
            shop.website = storeModel.zoneDescription;
            String website = storeModel.mapImageUrl;
            // The map image URL is only validated, not copied to the shop
            if (website != null && !website.isEmpty()) {
                try {
                    new URL(storeModel.mapImageUrl);
                } catch (MalformedURLException e) {
                }
            }
            // A store with no tag references, including one absent from the grouping, keeps items
            // unset. References whose tag is null are skipped.
            if (!(list == null || list.isEmpty())) {
                List<CategoryModel> arrayList = new ArrayList();
                for (StoreTagRef storeTagRef : list) {
                    if (storeTagRef.tag != null) {
                        arrayList.add(storeTagRef.tag);
                    }
                }
                shop.items = this.itemMapper.toDomainList(arrayList);
            }
            // One query per store. With no extra attribute rows, attributes stays unset.
            List queryList = SQLite.select().from(StoreExtraAttribute.class).where(StoreExtraAttributeAdapter.STORE_MODEL_ID.eq(Long.valueOf(storeModel.id))).queryList();
            if (!queryList.isEmpty()) {
                shop.attributes = this.extraAttributeMapper.toDomainList(queryList);
            }
        } catch (Exception e2) {
        }
        return shop;
    }

    public List<Shop> toDomainList(List<StoreModel> list, List<StoreTagRef> list2) {
        SparseArray sparseArray = new SparseArray();
        for (StoreTagRef storeTagRef : list2) {
            int i = (int) storeTagRef.store.id;
            List list3 = (List) sparseArray.get(i);
            if (list3 == null) {
                list3 = new ArrayList();
                sparseArray.put(i, list3);
            }
            list3.add(storeTagRef);
        }
        List<Shop> arrayList = new ArrayList();
        for (StoreModel storeModel : list) {
            arrayList.add(toDomain(storeModel, (List) sparseArray.get((int) storeModel.id)));
        }
        return arrayList;
    }
}
