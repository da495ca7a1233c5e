/*
 * Calls readUserChildren on the REST API of the user data source. Through flatMapObservable, it
 * turns the single response into a stream of Contact items produced by JsonArrayToListFunction.
 * Subscribers receive each Contact that the returned Observable emits, not a list. An error from
 * the request ends the stream with no items.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.JsonArrayToListFunction;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that reads the current user's children from the remote service. Each response goes to
 * JsonArrayToListFunction, which receives the user data source.
 */
public class GetUserChildren extends ObservableUseCase<Contact> {

    public ConfigRepository repository;

    public GetUserChildren(ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<Contact> buildObservable() {
        // The cast to UserRepository happens when the Observable is built, so only a
        // UserRepository works here.
        UserDataSourceDependencies userDataSource = ((UserRepository) repository).dependencies;
        return userDataSource.restClient.getApi().readUserChildren()
                .flatMapObservable(new JsonArrayToListFunction(userDataSource));
    }
}
