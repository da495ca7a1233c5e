/*
 * Asks the REST API whether userId is registered with the given code and reports a UserStatus.
 * isUserRegisteredV2 yields a Completable. When it completes, the Single emits REGISTERED. Any
 * error is handed to HttpErrorToUserStatus, which supplies the Single used in its place.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.HttpErrorToUserStatus;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.UserStatus;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class CheckUserRegistration extends SingleUseCase<UserStatus> {

    public long userId;

    public String code;

    public ConfigRepository repository;

    public CheckUserRegistration(long userId, String code, ConfigRepository repository,
            Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.userId = userId;
        this.code = code;
        this.repository = repository;
    }

    @Override
    public Single<UserStatus> buildSingle() {
        UserRepository userRepository = (UserRepository) repository;
        // andThen subscribes to Single.just only after the Completable completes, so REGISTERED
        // cannot be emitted when the call fails. The cast to UserRepository happens while
        // building.
        return userRepository.dependencies.restClient.getApi().isUserRegisteredV2(userId, code)
                .andThen(Single.just(UserStatus.REGISTERED)).onErrorResumeNext(new HttpErrorToUserStatus(userRepository));
    }
}
