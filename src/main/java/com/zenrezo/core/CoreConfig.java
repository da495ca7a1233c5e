/*
 * Plain field holder for core setup: app identity, keys and endpoints in AppInfo, credentials in
 * Credentials, plus context, scheduler, logging and notification hooks. Nothing is defaulted or
 * checked, so unset fields stay null or false.
 */
package com.zenrezo.core;

import android.app.Application;
import android.content.Context;

import io.reactivex.Scheduler;

import com.zenrezo.core.domain.notification.NotificationSink;
import me.melnedor.base.SchedulerProvider;

public class CoreConfig {

    public Context context;
    public AppInfo appInfo;

    public String apiKey;
    public String sessionId;
    public Class<?> serviceClass;
    public Credentials credentials;
    public boolean debugMode;

    public NotificationSink notificationService;
    /**
     * Typed as CoreSingleton.Listener, so the logger's one method is onError(Throwable).
     */
    public CoreSingleton.Listener logger;
    public Scheduler scheduler;
    public SchedulerProvider baseComponent;
    public String userAgent;


    public static class AppInfo {

        public Application application;

        public String packageName;
        public String baseUrl;

        public String appKey;
        public String appSecret;

        public String clientId;
        public String clientSecret;

        public String language;
        public String environment;
        public String channelId;
    }

    public static class Credentials {
        public String url;
        public String key;
        public String secret;
    }
}
