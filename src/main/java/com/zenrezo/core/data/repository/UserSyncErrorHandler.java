/*
 * Error consumer that clears the stored e-mail through the user data source on any throwable,
 * without inspecting it.
 */
package com.zenrezo.core.data.repository;

public class UserSyncErrorHandler implements io.reactivex.functions.Consumer{
    public final UserRepository userRepository;

    public UserSyncErrorHandler(UserRepository userRepository) {
         this.userRepository = userRepository;
     }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
        userRepository.userDataSource.clearEmail();
    }
}
