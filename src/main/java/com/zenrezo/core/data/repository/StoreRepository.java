package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.store.ItemStore;
import com.zenrezo.core.data.datasource.store.StoreDependencies;

/**
 * Only holds an ItemStore and StoreDependencies as public fields for callers; it performs no
 * operations itself.
 */
public class StoreRepository {

	public StoreRepository(ItemStore storeRemote, StoreDependencies storeLocal) {
		this.storeRemote = storeRemote;
		this.storeLocal = storeLocal;
	}

	public ItemStore storeRemote;
	public StoreDependencies storeLocal;
}
