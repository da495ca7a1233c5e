package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.UserStatus;

import io.reactivex.t;
import retrofit2.HttpException;

public class HttpErrorToUserStatus implements io.reactivex.functions.n {

    public HttpErrorToUserStatus(UserRepository userRepository) {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        t single;
        Throwable throwable = (Throwable) obj;

        // 404 maps to UNREGISTERED and 418 to MUST_RENEW_PASSWORD. Any other status, and any
        // non-HTTP error, is handed back as the throwable itself.
        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch (statusCode) {
                case 404:
                    single = t.a(UserStatus.UNREGISTERED);
                    break;
                case 418:
                    single = t.a(UserStatus.MUST_RENEW_PASSWORD);
                    break;
                default:
                    single = t.a(throwable);
                    break;
            }
        } else {
            single = t.a(throwable);
        }
        return single;
    }
}
