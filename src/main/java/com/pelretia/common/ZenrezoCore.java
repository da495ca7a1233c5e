/*
 * Builds and wires the shared SDK services from an application Context and an API key. These are
 * preference storage, the task executor, request headers, an OkHttp client with auth and logging
 * interceptors, the license client, the SCP synchronizer and the alarm scheduler. The constructor
 * creates all of them; the module registry is made lazily, and user sessions and license tasks are
 * made on request. createSession needs SCP data already stored, because the user API base URL
 * comes from it.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ZenrezoCore {

    public static ZenrezoCore instance;
    public final Context context;
    /**
     * Static and shared by every ZenrezoCore; getGson creates it once.
     */
    public static Gson gson;
    public ScpStorage scpStorage;
    public UserStorage userStorage;
    public AlarmScheduler alarmScheduler;
    public ServiceRegistry moduleManager;
    public ScpSynchronizer licenseManager;
    public TaskQueue taskQueue;
    public ApiHeaders headers;
    public OkHttpClient httpClient;
    public LicenseClient licenseClient;
    public ContextHolder apiConfig;

    public ZenrezoCore(Context context, String apiKey){
        this.context = context;

        // Instancio Almacenamiento
        SharedPreferences sharedPreferences = context.getSharedPreferences("COMMON_DATA", 0);

        // SCP Storage en Singleton
        gson = getGson();
        // Created only once per process, so later ZenrezoCore instances reuse the first storage
        // and its preferences.
        if(ScpStorage.instance == null)
            ScpStorage.instance = new ScpStorage(sharedPreferences, gson);
        scpStorage = ScpStorage.instance;

        // User Storage
        gson = getGson();
        userStorage = new UserStorage(sharedPreferences, gson);

        // Creo el Task Executer
        taskQueue = new TaskExecutor();

        // Creo el generador de Headers
        String authString="";
        try {
            // The package name becomes the user part of the Basic credentials; if the lookup
            // fails, it stays empty and only :apiKey is encoded.
            authString = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }catch (PackageManager.NameNotFoundException e){
            Log.w("CMN-Provider", e.getMessage());
        }
        // For example, package com.example.app and key abc give the Base64 of com.example.app:abc.
        authString = android.util.Base64.encodeToString((authString+":"+apiKey).getBytes(), Base64.NO_WRAP);
        String versionName = null;
        try {
            // If this fails, versionName stays null and ApiHeaders gets a null appVersion.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        headers = new ApiHeaders(context, versionName, authString, userStorage, scpStorage);
        // This local AuthConfig is separate from the apiConfig field, which is set below to a
        // ContextHolder.
        AuthConfig apiConfig = new AuthConfig(authString, headers);

        // Inicializo API SCP
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // Add Interceptor for Auth Headers
        AuthInterceptor authInterceptor = new AuthInterceptor(apiConfig);
        // Added first, so the logging interceptor sees the request with the rewritten headers.
        okHttpClientBuilder.addInterceptor(authInterceptor);

        // Add Interceptor for http logs
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        httpClient = okHttpClientBuilder.build();
        // License calls go to this configured URL, while user calls use the endpoint from SCP data
        // in createSession.
        String serverURL = context.getString(StringIds.SERVER_URL);
        licenseClient = new LicenseClient(serverURL, httpClient);

        // Inicializo API User
        this.apiConfig = new ContextHolder(context);

        // Creo el Fetcher del SCP desde el servidor.
        ScpFetchTask scpFetchTask = new ScpFetchTask(
                scpStorage,
                context.getResources().getInteger(ConfigIds.license_interval_refresh),
                licenseClient,
                taskQueue
        );

        // Creo el Sincronizador de Licencia
        licenseManager = new ScpSynchronizer(scpFetchTask, scpStorage);

        // For CRON jobs
        alarmScheduler = new AlarmScheduler(context);
    }

    /**
     * Creates the shared Gson on the first call and returns the same one afterwards.
     */
    public static Gson getGson(){
        if(gson == null)
            gson = new Gson();
        return gson;
    }

    // Obtiene la Instancia del administrador de modulos
    public ServiceRegistry getModuleManager(){
        // Created on first use with the storage and headers built in the constructor.
        if(moduleManager == null)
            moduleManager = new ServiceRegistry(scpStorage, headers);
        return moduleManager;
    }

    public UserSession createSession(ZenrezoUser user) {
        // Crea el cliente de usuarios y sus tareas
        UserClient userClient = new UserClient(scpStorage.getScpData().getEndpoint(), httpClient, apiConfig);
        LoginTask loginTasker = new LoginTask(taskQueue, userStorage, userClient);
        UserSetTask userSetTasker = new UserSetTask(taskQueue, userClient);
        PasswordChangeTask passwordChangeTasker = new PasswordChangeTask(taskQueue, userClient);
        UserIdTask userIdTasker = new UserIdTask(taskQueue, userClient);
        // All four tasks share one UserClient and the task queue, and UserSession receives them
        // together with the scheduler and user storage.
        return new UserSession(alarmScheduler, userStorage, loginTasker, userSetTasker, passwordChangeTasker, userIdTasker, user);
    }

    // Licencia
    public ScpFetchTask createLicenseTask(){
        // Returns a new task on each call, with its own retry counter and listener, separate from
        // the one given to the synchronizer.
        return new ScpFetchTask(
                scpStorage,
                context.getResources().getInteger(ConfigIds.license_interval_refresh),
                licenseClient,
                taskQueue
        );
    }
}
