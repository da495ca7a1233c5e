/*
 * Rx mapping step that turns an emitted URL into a Completable which, once subscribed, stores that
 * URL as the privacy-policy link through PrivacyPolicyUrlAction.
 */
package com.zenrezo.core.data.repository;

import java.net.URL;

public class AppConfigUrlMapper implements io.reactivex.functions.Function {

    public final AppConfigRepository appConfigRepository;

    public AppConfigUrlMapper(AppConfigRepository appConfigRepository) {
        this.appConfigRepository = appConfigRepository;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        URL url = (URL) obj;
        return io.reactivex.Completable.fromAction(new PrivacyPolicyUrlAction(this, url));
    }
}
