/*
 * Applies a newly fetched SCP and tells the app's services about it. onSuccess saves it through
 * ScpStorage and compares it with the copy that was stored before. When the save returns false, it
 * broadcasts at once and only services whose module changed are included. When the save returns
 * true, the SCP is also pushed to the shared user manager. If the endpoint also changed and a user
 * is stored, it first logs that user in on a new session and waits for onComplete. currentScp and
 * pendingRequest carry the state from onSuccess to onComplete.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public final class ScpChangeHandler implements ScpFetchTask.ScpListener, Session.SessionListener {
    public final ZenrezoCore requestFactory;
    public UserSession pendingRequest;
    public Context context;
    public EntitySCP currentScp;
    public ServiceRegistry serviceRegistry;
    public ScpStorage storage;
    public UserStorage userProvider;

    @Override
    public void onSuccess(EntitySCP newScp) {
        // Save previous token
        String loginToken = (Zenrezo.session != null) ? Zenrezo.session.getToken() : "";

        // Kept in a field because, after the asynchronous login, onComplete must broadcast this
        // same SCP.
        currentScp = newScp;

        boolean differentEndpoint;
        // This is read before saveScp, so it is the previously stored SCP that
        // hasDifferentEndpoint is compared against.
        EntitySCP lastScp = storage.getScpData();

        // 1. Compare with database one
        differentEndpoint = storage.saveScp(newScp);

        if (differentEndpoint) {
            // 2. Save in shared synchronizer instance
            if (Zenrezo.userManager != null) {
                Zenrezo.userManager.scp = newScp;
            }

            // 3. Check if different endpoint and if true, make login in new API
            if (lastScp.hasDifferentEndpoint(newScp)) {
                // Check if there was a previous session
                ZenrezoUser user = userProvider.getUser();
                if (user != null) {
                    // Do login on new endpoint with session handled in real time
                    pendingRequest = requestFactory.createSession(null);
                    pendingRequest.user = user;

                    // Handle login response
                    pendingRequest.listener = this;

                    // This starts the login. The return below leaves broadcasting to onComplete,
                    // so no broadcast is sent here with the old token.
                    pendingRequest.logoutRequest.setUser(pendingRequest.user, pendingRequest);

                    // Wait for completion
                    return;
                }
            }

            // Broadcast new services, if any
            broadcastConfig(newScp, loginToken, true);
        }
        else {
            // Broadcast new services, if any
            broadcastConfig(newScp, loginToken, false);
        }
    }

    @Override
    public void onError(String msg) {
        // This handles failures from both the SCP fetch and the session login. Neither case
        // broadcasts anything.
        Log.e("CMN-HandlerScpChange", "Request error" + msg);
    }

    @Override
    public void onComplete() {
        // Save new session as current one.
        // Logged to the previous user. Don't save when reset
        if (Zenrezo.session != null) {
            // The new session only replaces an existing one. If the session was reset to null
            // meanwhile, it is not installed, but the broadcast below still goes out.
            Zenrezo.session = pendingRequest;
        }

        // Broadcast with new configuration and new token
        broadcastConfig(currentScp, pendingRequest.user.getToken(), true);
    }

    public ScpChangeHandler(Context context, UserSession pendingRequest, ServiceRegistry serviceRegistry, ScpStorage storage, UserStorage userProvider, ZenrezoCore requestFactory) {
        this.context = context;
        this.pendingRequest = pendingRequest;
        this.serviceRegistry = serviceRegistry;
        this.storage = storage;
        this.userProvider = userProvider;
        this.requestFactory = requestFactory;
    }

    /**
     * Sends nothing when the registry returns no extras. Otherwise every action-to-JSON pair
     * becomes one string extra on a single intent. setPackage limits delivery to this app's own
     * package. FLAG_INCLUDE_STOPPED_PACKAGES also reaches receivers in a stopped package.
     */
    public final void broadcastConfig(EntitySCP newScp, String loginToken, boolean forceAll) {
        Map<String, String> broadcasts = serviceRegistry.buildBroadcastExtras(newScp, loginToken, forceAll);

        if(broadcasts.size() > 0) {
            Intent serviceInit = new Intent();

            // Set extras for each service
            for(Map.Entry<String, String> broadcastIntent : broadcasts.entrySet()) {
                serviceInit.putExtra(broadcastIntent.getKey(), broadcastIntent.getValue());
            }

            serviceInit.setAction("com.pelretia.common.SDK_CONFIGURATION");
            serviceInit.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            serviceInit.setPackage(context.getPackageName());

            context.sendBroadcast(serviceInit);
        }
    }
}
