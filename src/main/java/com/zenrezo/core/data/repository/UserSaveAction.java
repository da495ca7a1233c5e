/*
 * Action run by UserSaveFunction's Completable; it saves the token it was built with through the
 * UserRepository's user data source.
 */
package com.zenrezo.core.data.repository;

public class UserSaveAction implements io.reactivex.functions.Action {
    public final UserSaveFunction userSaveFunction;
    public final String token;

    public UserSaveAction(UserSaveFunction userSaveFunction, String token) {
        this.userSaveFunction = userSaveFunction;
        this.token = token;
    }

    @Override
    public void run() {
        userSaveFunction.userRepository.userDataSource.saveToken(token);
    }
}
