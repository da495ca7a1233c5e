/*
 * Unlike the Completable.fromAction wrappers, this calls saveToken inside apply itself, at mapping
 * time, and then returns an already-completed Completable.
 */
package com.zenrezo.core.data.repository;

/**
 * Stores the received user token
 */
public class UserDeleteFunction implements io.reactivex.functions.Function {
    public final UserRepository userRepository;

    public UserDeleteFunction(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public Object apply(Object obj) throws Exception {
        String token = (String) obj;
        userRepository.userDataSource.saveToken(token);
        return io.reactivex.Completable.complete();
    }
}
