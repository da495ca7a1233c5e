/*
 * Runs the logout cleanup when a release callback fires. It chains asynchronous steps so that each
 * one starts only from the previous step's completion callback.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

public final class LogoutTask implements LocalizationStateWrapper.ReleaseCallback {
    public final Context context;

    public LogoutTask(Context context) {
        this.context = context;
    }

    @Override
    public void onReleased() {
        // The database is cleared only after several steps have each completed. These are the
        // queued location tasks, the tracking upload, and the log upload when isUserTester holds for the
        // context.
        GoogleLocationManager.getInstance(this.context).enqueue(new TaskQueue.TaskQueueListener() {
            @Override
            public void onQueueComplete() {
                // Starts once the queued location tasks report completion, and runs the delayed
                // tracking upload over the shared local data source with the flag true.
                new DelayedTrackingUploadObservable(LocalDataSource.getInstance(LogoutTask.this.context), true).execute(new VoidSubscriber() {
                    @Override
                    public void onCompleted() {
                        // Testers get one extra step, the log upload, before the same database
                        // clear that other users reach directly.
                        if (SalidaHelpers.isUserTester(LogoutTask.this.context)) {
                            Log.i("SLD-Impl", "Uploading logs before logout...");
                            new LogUploader(ServiceLocator.getInstance(LogoutTask.this.context)).execute(new VoidSubscriber() {
                                @Override
                                public void onCompleted() {
                                    // Only onCompleted is overridden here, so this clear follows a
                                    // completed log upload.
                                    new DatabaseClearer().execute(new LogCleanupSubscriber(LogoutTask.this.context));
                                }
                            });
                        } else {
                            new DatabaseClearer().execute(new LogCleanupSubscriber(LogoutTask.this.context));
                        }
                    }
                });
            }
        });
    }
}
