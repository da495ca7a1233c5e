/*
 * Rx mapping step used by UserRepository.getUser after the user is saved: it marks the quick-sync
 * timer during mapping and re-emits the same user unchanged.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.User;

public class UserSyncMapper implements io.reactivex.functions.Function {
    public final UserRepository userRepository;

    public UserSyncMapper(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        User user = (User) obj;
        userRepository.userDataQuickSync.markSynced();
        return io.reactivex.Single.just(user);
    }
}
