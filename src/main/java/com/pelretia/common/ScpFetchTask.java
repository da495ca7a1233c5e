/*
 * Downloads SCP license data when the last download is older than a minimum interval, retrying
 * failed downloads and recording the time of each successful one. requestDownload decides whether
 * to fetch and enqueues this task on the TaskExecutor. run calls the license client, whose result
 * arrives in onSuccess or onError. The same instance is re-enqueued on failure, so failureCount
 * and listener are shared across attempts, and only the download time is stored here while the
 * data goes to the listener.
 */
package com.pelretia.common;

import android.util.Log;

import java.util.Date;

public class ScpFetchTask extends ApiTask implements Callback2<EntitySCP> {
    public LicenseClient licenseClient;
    public ScpStorage scpStorage;
    /**
     * In milliseconds; a download more recent than this is skipped unless forced.
     */
    public int minIntervalMs;
    public ScpListener listener;

    public interface ScpListener {
        void onSuccess(EntitySCP scpData);
        void onError(String message);
    }

    public ScpFetchTask(ScpStorage scpStorage, int minIntervalMs, LicenseClient licenseClient, TaskQueue queue) {
        super(queue);
        this.scpStorage = scpStorage;
        this.licenseClient = licenseClient;
        this.minIntervalMs = minIntervalMs;
    }

    public void requestDownload(ScpListener listener, boolean force){
        boolean mustDownloadSCP = true;

        // Verifica si la ultima fecha en la que se descargo el SCP=Null o si supera al intervalo de descarga entonces debe descargar el SCP
        Date lastScpDownload = getLastDownloadDate();
        // With no recorded download, the fetch always happens whatever force says. Otherwise, with
        // minIntervalMs 3600000 and a download 30 minutes ago, 1800000 is not greater, so nothing
        // is fetched unless force is true.
        if (lastScpDownload != null) {
            long lastScpDownloadMs = lastScpDownload.getTime();
            long msSinceLastScpDownload = System.currentTimeMillis() - lastScpDownloadMs;
            String logMSG = "";
            if (force || msSinceLastScpDownload > minIntervalMs){
                logMSG = "Last SCP Data downloaded "
                        + (msSinceLastScpDownload / 1000 / 60)
                        + " min ago. Minimum interval '" + (minIntervalMs / 1000 / 60) + " min' reached, so should download SCP Data";
            }else{
                logMSG = "Last SCP Data downloaded "
                        + (msSinceLastScpDownload / 1000 / 60)
                        + " min ago. Minimum interval '" + (minIntervalMs / 1000 / 60) + " min' not reached, so shouldn't download SCP Data";
                mustDownloadSCP = false;
            }
        }
        if (mustDownloadSCP) {
            // The listener is replaced only when a download is queued, so a skipped request never
            // gets a callback.
            this.listener = listener;
            // The queue must be a TaskExecutor or this cast throws.
            TaskExecutor taskExecutor = (TaskExecutor)queue;
            taskExecutor.execute(this);
        }else{
            String noDownloadMSG = "SCP Data got at "+getLastDownloadDate()+". No download needed";
        }
    }

    public int failureCount = 0;
    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-InteractorSCPGet", "Error downloading SCP Data: " + errorCode + " - " + message);
        failureCount++;
        // Failures one to three re-enqueue the task, and the fourth resets the counter and reports
        // the error, so there are four attempts in all.
        if(failureCount<4) {
            TaskExecutor taskExecutor = (TaskExecutor)queue;
            taskExecutor.execute(this);
        }else{
            Log.w("CMN-InteractorSCPGet", "Max repetition reached!");
            failureCount = 0;
            listener.onError(message);
        }
    }

    @Override
    public void onSuccess(EntitySCP scpData) {
        // Reset so that a later request starts with the full number of retries.
        failureCount = 0;
        // Guardo la fecha de descarga
        Date date = new Date();
        // apply writes to disk in the background, but getLastDownloadDate sees the new value at
        // once.
        scpStorage.prefs.edit().putLong("SCP_DATA_LAST_DOWNLOAD", date.getTime()).apply();
        listener.onSuccess(scpData);
    }

    @Override
    public void run() {
        licenseClient.fetchLicense(this);
    }

    public final Date getLastDownloadDate(){
        long timestamp = scpStorage.prefs.getLong("SCP_DATA_LAST_DOWNLOAD", 0L);
        // A stored 0 means never downloaded and gives null.
        return timestamp != 0 ? new Date(timestamp) : null;
    }
}
