/*
 * Action that marks AppConfigRepository's syncTimeDistrictsDone timer as synced each time it runs.
 */
package com.zenrezo.core.data.repository;

public class SyncCompleteAction implements io.reactivex.functions.Action{

    public final AppConfigRepository appConfigRepository;

    public SyncCompleteAction(AppConfigRepository appConfigRepository) {
        this.appConfigRepository = appConfigRepository;
    }

    @Override
    public void run() {
        appConfigRepository.syncTimeDistrictsDone.markSynced();
    }
}
