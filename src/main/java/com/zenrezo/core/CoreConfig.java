package com.zenrezo.core;

import android.app.Application;
import android.content.Context;

import io.reactivex.s;

import com.zenrezo.core.domain.notification.NotificationSink;
import me.melnedor.base.SchedulerProvider;

/**
 * Mutable settings holder. Nothing here validates or defaults its fields, so unset ones stay null
 * or false.
 */
public class CoreConfig {

    public Context context;
    public AppInfo appInfo;

    public String server;
    public Class<?> syncServiceClass;
    public Credentials credentials;
    public boolean loggingEnabled;

    public NotificationSink notificationService;
    public CoreSingleton.Listener logger;
    public s scheduler;
    public SchedulerProvider baseComponent;
    public String userAgent;


    /**
     * Application identity and key pairs. Every field may be null.
     */
    public static class AppInfo {

        public Application application;

        public String name;
        public String url;

        public String appKey;
        public String appSecret;

        public String clientKey;
        public String clientSecret;

        public String langauge;
        public String environment;
    }

    /**
     * Per-user credentials, kept apart from the application keys in AppInfo.
     */
    public static class Credentials {
        public String cstmrId;
        public String apiKey;
        public String clientSecret;
    }
}
