/*
 * Error-recovery step that turns certain HTTP failures into user statuses instead of errors: 404
 * becomes UNREGISTERED and 418 becomes MUST_RENEW_PASSWORD. Every other status code, and every
 * throwable that is not an HttpException, is re-emitted unchanged as an error.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.UserStatus;

import io.reactivex.Single;
import retrofit2.HttpException;

public class HttpErrorToUserStatus implements io.reactivex.functions.Function {

    public HttpErrorToUserStatus(UserRepository userRepository) {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        Single single;
        Throwable throwable = (Throwable) obj;

        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            // For example, a 500 response falls to default, and the subscriber still receives the
            // original HttpException.
            switch (statusCode) {
                case 404:
                    single = Single.just(UserStatus.UNREGISTERED);
                    break;
                case 418:
                    single = Single.just(UserStatus.MUST_RENEW_PASSWORD);
                    break;
                default:
                    single = Single.error(throwable);
                    break;
            }
        } else {
            single = Single.error(throwable);
        }
        return single;
    }
}
