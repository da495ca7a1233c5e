/*
 * Error consumer that ignores the throwable's type and, for any error, clears the stored e-mail
 * through the user data source.
 */
package com.zenrezo.core.data.repository;

public class SyncErrorHandler implements io.reactivex.functions.Consumer {
    public final UserRepository userRepository;

    public SyncErrorHandler(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
        userRepository.userDataSource.clearEmail();
    }
}
