/*
 * Reads categories from the local database and emits each one as an ItemSummary. The query runs
 * through TaskQuery.listPending only when the observable is subscribed, and ItemMapper converts
 * each CategoryModel one at a time.
 */
package com.zenrezo.core.data.datasource.category;

import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.mapper.domain.ItemMapper;
import com.zenrezo.core.domain.model.ItemSummary;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class CategoryDataSource {
    public TaskQuery dbQuery;
    public ItemMapper mapper;

    public CategoryDataSource(TaskQuery dbQuery, ItemMapper mapper) {
        this.dbQuery = dbQuery;
        this.mapper = mapper;
    }

    public Observable<ItemSummary> getCategories() {
        return Observable.defer(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        // An empty result completes the stream without emitting any items.
                        List<CategoryModel> categories = dbQuery.listPending();
                        return Observable.fromIterable(categories);
                    }
                })
                .map(new Function<CategoryModel, ItemSummary>() {
                    @Override
                    public ItemSummary apply(CategoryModel categoryModel) throws Exception {
                        // RxJava 2 rejects null from map, so a null mapping ends the stream with
                        // an error.
                        ItemSummary model = mapper.toDomain(categoryModel);
                        return model;
                    }
                });
    }
}
