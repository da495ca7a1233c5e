/*
 * IntentService that runs the periodic background tasks started by CronReceiver's alarm. On
 * Android 8.0+ onCreate first moves the service to the foreground with an ongoing, indeterminate
 * progress notification. onHandleIntent then runs runCronTasks on the worker thread. That method
 * stops early for app version status 2 or a missing user token; otherwise it starts an
 * asynchronous catalog reset, which shows pending messages when it finishes or fails, and an
 * asynchronous feedback summary load whose result is ignored.
 */
package me.melnedor.base.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.catalog.ResetCatalog;
import com.zenrezo.core.domain.interactor.feedback.LoadFeedbackSummary;
import com.zenrezo.core.domain.module.CatalogModule;
import com.zenrezo.core.domain.module.FeedbackModule;
import com.zenrezo.core.domain.notifier.NotifierRegistry;

import me.melnedor.base.common.AppHelpers;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.cbre.boulevard.R;

public class CronService extends IntentService {

    public CronService() {
        super(CronService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // Exceptions are printed and swallowed, so a failing task never crashes the process and
        // the next alarm tries again.
        try {
            runCronTasks();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void runCronTasks(){

        SharedPreferences pr = PreferenceManager.getDefaultSharedPreferences(CronService.this);
        String token = ActivaPlayer.domain.userModule.getUserToken();

        int status = AppHelpers.appVersionStatus(pr);

        // A status of 2 from appVersionStatus skips every task.
        if (status == 2) return;
        // Without a user token nothing is run.
        if (token == null) return;

        // Resetea el catalogo del usuario en segundo plano
        CatalogModule catalogModule = ActivaPlayer.domain.catalogModule;
        // Both interactors only schedule their work on the module's scheduler and executor, so
        // runCronTasks returns before either has finished.
        new ResetCatalog(catalogModule.appRepository, catalogModule.catalogRepository,
                catalogModule.accountRepository, catalogModule.messageRepository,
                catalogModule.locationRepository, catalogModule.sessionRepository,
                NotifierRegistry.getInstance(), catalogModule.scheduler,
                catalogModule.executor).execute(new EmptyCompletableObserver(){

            @Override
            public void onComplete() {
                ActivaPlayer.domain.messageModule.showPendingMessages();

            }

            @Override
            public void onError(Throwable e) {
                ActivaPlayer.domain.messageModule.showPendingMessages();
            }
        }
        );

        // Carga el resumen de feedback en segundo plano
        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        // The empty observer ignores both success and failure of the summary load.
        new LoadFeedbackSummary(feedbackModule.feedbackRepository, feedbackModule.scheduler,
                feedbackModule.executor).execute(new EmptyCompletableObserver());
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Only Android 8.0+ needs this, matching CronReceiver's use of startForegroundService
        // there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create notification builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sld_fg_service_channel");

            builder.setContentTitle(getString(R.string.notification_foreground_service));

            builder.setSmallIcon(R.drawable.ic_sync);
            // A maximum of 0 together with the indeterminate flag below shows a moving bar with no
            // percentage.
            int PROGRESS_MAX = 0;
            int PROGRESS_CURRENT = 0;
            builder.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, true);
            builder.setOngoing(true);

            Notification notification = builder.build();
            // startForeground needs a non-zero id, and on Android 8.0+ the sld_fg_service_channel
            // channel must already exist.
            startForeground(123456, notification);


        }
    }
}
