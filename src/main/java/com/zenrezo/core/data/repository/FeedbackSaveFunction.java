/*
 * Rx mapping step that casts each emitted value to String and saves it as the user token only when
 * the returned Completable is subscribed.
 */
package com.zenrezo.core.data.repository;

public class FeedbackSaveFunction implements io.reactivex.functions.Function{
    public final UserRepository userRepository;

    public FeedbackSaveFunction(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return io.reactivex.Completable.fromAction(new FeedbackSaveAction(this, (String) obj));
    }
}
