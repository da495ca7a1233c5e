/*
 * Error consumer that clears the stored e-mail through the user data source whenever it receives
 * any throwable.
 */
package com.zenrezo.core.data.repository;

public class UserErrorHandler implements io.reactivex.functions.Consumer {
    public final UserRepository userRepository;

    public UserErrorHandler(UserRepository userRepository) {
         this.userRepository = userRepository;
     }

    public void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
        userRepository.userDataSource.clearEmail();
    }
}
