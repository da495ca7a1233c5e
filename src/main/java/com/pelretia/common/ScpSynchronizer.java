/*
 * Loads the SCP once and reports readiness through SyncListener. It first uses the copy in memory,
 * then the copy in storage, and downloads through scpProvider only when neither exists, with this
 * object as the callback. Both the stored and the downloaded SCP go through onSuccess, which saves
 * the SCP and each of its modules before calling onReady.
 */
package com.pelretia.common;

public class ScpSynchronizer implements ScpFetchTask.ScpListener {
    public ScpFetchTask scpProvider;
    public ScpStorage storage;
    public EntitySCP scp;
    public SyncListener listener;

    public void load(SyncListener listener) {
        // The listener is replaced on every call. A pending download therefore notifies whoever
        // called load last.
        this.listener = listener;

        if (scp == null) {
            // Check in preferences...
            EntitySCP prefScp = storage.getScpData();

            if(prefScp == null) {
                // ... if not in preferences, search for new data
                scpProvider.requestDownload(this, false);
            } else {
                // ... just use it
                this.onSuccess(prefScp);
            }
        } else {
            listener.onReady();
        }
    }

    public interface SyncListener {
        void onReady();
        void onError(String msg);
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onSuccess(EntitySCP newScp) {
        scp = newScp;
        storage.saveScp(scp);

        // Update modules
        for (EntityModule module : scp.getModules()) {
            storage.saveModule(module);
        }

        if (listener != null) {
            listener.onReady();
        }
    }

    public ScpSynchronizer(ScpFetchTask scpProvider, ScpStorage storage) {
        this.scpProvider = scpProvider;
        this.storage = storage;
    }
}
