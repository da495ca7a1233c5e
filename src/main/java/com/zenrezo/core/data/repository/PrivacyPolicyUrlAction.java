/*
 * Action created by AppConfigUrlMapper that stores the URL's string form under
 * "privacy_policies_url" in the preferences of the app-config local source.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.app_config.DistrictLocalSource;

import java.net.URL;

public class PrivacyPolicyUrlAction implements io.reactivex.functions.Action{

    public final AppConfigUrlMapper appConfigUrlMapper;
    public final URL url;

    public PrivacyPolicyUrlAction(AppConfigUrlMapper appConfigUrlMapper, URL url) {
        this.appConfigUrlMapper = appConfigUrlMapper;
        this.url = url;
    }

    @Override
    public void run() {
        DistrictLocalSource appConfigLocal = appConfigUrlMapper.appConfigRepository.appConfigLocal;
        String urlString = url.toString();
        // apply writes asynchronously, so the Completable can complete before the value reaches
        // disk, though in-memory reads see it at once.
        appConfigLocal.prefsQuery.prefs.edit().putString("privacy_policies_url", urlString).apply();
    }
}
