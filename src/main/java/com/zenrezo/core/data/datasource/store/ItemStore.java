/*
 * Reads the shops linked to an owner from the local database and emits them one at a time.
 * fetchItems wraps both database queries in a callable, so nothing is read until subscription. The
 * owner-linked rows and the joined cached rows go to the domain mapper, which builds one list, and
 * flatMap turns that list into a stream of single items.
 */
package com.zenrezo.core.data.datasource.store;

import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.mapper.domain.ItemMapper;
import com.zenrezo.core.data.mapper.domain.PlaceMapper;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class ItemStore {
  public ProposalQuery dbQuery;
  public PlaceMapper domainMapper;

  public ItemStore(ProposalQuery dbQuery, EventQuery eventQuery, TaskQuery taskQuery, ItemMapper mapper, PlaceMapper domainMapper) {
    this.dbQuery = dbQuery;
    this.domainMapper = domainMapper;
  }

  public static ProposalQuery getDbQuery(ItemStore itemStore) {
    return itemStore.dbQuery;
  }

  /**
   * An empty mapped list completes the stream without emitting any item, and a query or mapping
   * exception reaches the subscriber as an error.
   */
  public Observable<Shop> fetchItems(final long id) {
    return Observable.fromCallable(new Callable<List<Shop>>() {
      @Override public List<Shop> call() throws Exception {
        return domainMapper.toDomainList(dbQuery.listByOwnerLink(id),
                                         dbQuery.listCachedJoined());
      }
    }).flatMap(new Function<List<Shop>, Observable<Shop>>() {
      @Override public Observable<Shop> apply(List<Shop> list) throws Exception {
        return Observable.fromIterable(list);
      }
    });
  }
}
