/*
 * Rx mapping step that wraps each emitted string in a Completable running FcmTokenStoreAction once
 * subscribed.
 */
package com.zenrezo.core.data.repository;

/**
 * Stores the received user token and the "fb_token" preference value
 */
public class FcmTokenFunction implements io.reactivex.functions.Function{
    /**
     * Token fixed at construction; the action writes it to the "fb_token" preference, while the
     * emitted value goes to saveToken.
     */
    public final String token;
    public final UserRepository userRepository;

    public FcmTokenFunction(UserRepository userRepository, String token) {
        this.userRepository = userRepository;
        this.token = token;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return io.reactivex.Completable.fromAction(new FcmTokenStoreAction(this, (String) obj));
    }
}
