package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.UserChildrenResponseHandler;
import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that reads the current user's children from the remote service. Each response goes to
 * UserChildrenResponseHandler, which receives the user data source.
 */
public class GetUserChildren extends ObservableUseCase<Contact> {

    public ConfigRepository repository;

    public GetUserChildren(ConfigRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public k<Contact> buildObservable() {
        UserRemoteDataSource userDataSource = ((UserRepository) repository).userDataSource;
        return userDataSource.restClient.getService().readUserChildren()
                .d(new UserChildrenResponseHandler(userDataSource));
    }
}
