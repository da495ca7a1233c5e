/*
 * Rx mapping step that casts each emitted value to String and returns a Completable which saves it
 * through UserSaveAction only when subscribed.
 */
package com.zenrezo.core.data.repository;

/**
 * Stores the received user token
 */
public class UserSaveFunction implements io.reactivex.functions.Function {
    public final UserRepository userRepository;

    public UserSaveFunction(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return io.reactivex.Completable.fromAction(new UserSaveAction(this, (String) obj));
    }
}
