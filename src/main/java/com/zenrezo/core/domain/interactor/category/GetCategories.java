/*
 * Exposes the category list as a stream of ItemSummary items by returning the category data
 * source's Observable directly, with no filtering or mapping.
 */
package com.zenrezo.core.domain.interactor.category;

import com.zenrezo.core.data.repository.CategoryRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.ItemSummary;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetCategories extends ObservableUseCase<ItemSummary> {

    public CategoryRepository repository;

    public GetCategories(CategoryRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<ItemSummary> buildObservable() {
        // getCategories is called on every build, so each built chain emits whatever that source
        // produces for that call.
        return repository.categoryDataSource.getCategories();
    }
}
