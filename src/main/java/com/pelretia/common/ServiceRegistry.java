package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Decides which service modules may run, enables them with a signed user identifier, and builds
 * the configuration extras that ScpChangeHandler broadcasts. The allowed identifiers come from the
 * SCP stored when the registry is built. Enabled services are recorded in the
 * "initialized_services" preference as comma-separated "id:::second" pairs. buildBroadcastExtras
 * reads that list back to decide which services get new configuration and which get a stop flag.
 */
public class ServiceRegistry {
    public ScpStorage storage;
    public ApiHeaders tokenGenerator;

    public HashMap<String, ZenrezoService> services = new HashMap<>();
    public Set<String> validIdentifiers;

    // defines all applications related with common sdk using action from receivers
    public static final HashMap<String, String> ACTION_BY_SERVICE = new HashMap<>();

    static {
        ACTION_BY_SERVICE.put("loc", "com.pelretia.common.LOC_CONFIG");
    }

    public ServiceRegistry(ScpStorage storage, ApiHeaders tokenGenerator) {
        this.storage = storage;
        this.tokenGenerator = tokenGenerator;

        // If no SCP is stored yet, validIdentifiers stays null and initService rejects every
        // service.
        if(storage.getScpData() != null) {
            // Check and save valid identifiers
            validIdentifiers = storage.getScpData().getModulesByName().keySet();
        }
    }

    /**
     * A service registered twice only logs a warning. The first instance stays in the map, but the
     * passed service is still notified below.
     */
    public void initService(ZenrezoService service, String token, String apiEndpoint) {
        String moduleIdentifier = service.getIdentifier();
        if(validIdentifiers != null && validIdentifiers.contains(moduleIdentifier)) {
            if(services.containsKey(service.getIdentifier())) {
                Log.w("CMN-ServiceHandler", "Service already initialized");
            } else {
                services.put(service.getIdentifier(), service);
            }

            if (storage.getScpData() != null) {
                // Load module configuration from preferences
                EntityModule activeModule = null;
                // The module JSON is looked up in preferences under the service identifier. A
                // missing or empty value leaves activeModule null, and then nothing is enabled or
                // recorded.
                String moduleJson = storage.prefs.getString(service.getIdentifier(), null);
                if (moduleJson != null && !moduleJson.isEmpty()) {
                    activeModule = storage.gson.fromJson(moduleJson, EntityModule.class);
                }

                // ...and if something saved, notify to the service
                if(activeModule != null) {
                    // The signature mixes the login token, service id, service version and API
                    // endpoint into the identifier handed to the service.
                    String userIdentifier = tokenGenerator.buildSignature(
                            token,
                            service.getIdentifier(),
                            service.getVersion(),
                            apiEndpoint
                    );

                    // Generate user apps identifier and send signed configuration
                    service.onServiceEnabled(
                            userIdentifier,
                            activeModule.getConfig().toString()
                    );

                    // Add SDK to initialized services...
                    storage.addInitializedService(service.getIdentifier(), service.getVersion());
                }
            }
        } else {
            Log.w("CMN-ServiceHandler", "Not a valid service");
            // Any identifier not in the stored SCP's modules, or any call made before an SCP
            // exists, is refused here.
            service.onServiceNotAvailable("Not a valid service");
        }
    }

    public Map<String, String>  buildBroadcastExtras(EntitySCP newScp, String loginToken, boolean forceAll) {
        Map<String, String> extras = new HashMap<>();

        // Load initialized services from preferences
        String previousServices = storage.prefs.getString("initialized_services", "");
        // Splitting an empty string gives one empty element, so the isEmpty check below skips
        // parsing. Every entry must contain ":::" or service[1] throws. For example, "loc:::1.0"
        // becomes {"loc" to "1.0"}.
        String[] serviceIds = previousServices.split(",");
        HashMap<String, String> servicesMap = new HashMap<>();

        if (!previousServices.isEmpty()) {
            for(String serviceString : serviceIds) {
                String[] service = serviceString.split(":::");
                servicesMap.put(service[0], service[1]);
            }
        }

        if(servicesMap.size() > 0) {
            Map<String, EntityModule> modulesMap = newScp.getModulesByName();

            // Compose information to send to apps if active services has changes
            for (Map.Entry<String, String> serviceInfo : servicesMap.entrySet()) {
                String serviceId = serviceInfo.getKey();

                if (modulesMap.containsKey(serviceId)) {
                    EntityModule module = modulesMap.get(serviceId);

                    // saveModule runs before forceAll is tested, so the module is always stored,
                    // even when forceAll alone would have sent it.
                    if(storage.saveModule(module) || forceAll) {
                        // Compose token for this application...
                        String servicePackage = serviceInfo.getValue();
                        JsonObject serviceConfig = module.getConfig();

                        String userIdentifier = tokenGenerator.buildSignature(
                                loginToken,
                                serviceId,
                                servicePackage,
                                newScp.getEndpoint()
                        );

                        // The signed identifier and a false stop flag are added into the module's
                        // own config object, and that object is then serialized as the extra.
                        serviceConfig.addProperty("user_id", userIdentifier);
                        serviceConfig.addProperty("invalid_service", false);

                        // ... and send it with the configuration
                        String broadcastName = ACTION_BY_SERVICE.get(serviceId);
                        extras.put(broadcastName, serviceConfig.toString());
                    }
                } else {
                    // Remove from SDK cache
                    validIdentifiers.remove(serviceId);
                    if(services.containsKey(serviceId)) {
                        services.remove(serviceId);
                    }

                    // Remove from initialized services in preferences
                    String savedServices = storage.prefs.getString("initialized_services", "");
                    if (!savedServices.isEmpty()) {
                        String[] savedIds = savedServices.split(",");
                        HashMap<String, String> savedMap = new HashMap<>();
                        for (String savedString : savedIds) {
                            String[] saved = savedString.split(":::");
                            savedMap.put(saved[0], saved[1]);
                        }

                        if (savedMap.containsKey(serviceId)) {
                            savedMap.remove(serviceId);
                            // The list is rebuilt in HashMap order. For example, removing "a" from
                            // {"a" to "1", "b" to "2"} yields "b:::2," and then "b:::2". If
                            // nothing remains, an empty string is stored.
                            String newServices = "";
                            for (Map.Entry<String, String> savedInfo : savedMap.entrySet()) {
                                newServices = newServices + savedInfo.getKey() + ":::" + savedInfo.getValue() + ",";
                            }
                            if (!newServices.isEmpty()) {
                                // Drop trailing separator
                                newServices = newServices.substring(0, newServices.length() - 1);
                            }
                            // commit writes synchronously, so the next read in this loop sees the
                            // shortened list.
                            storage.prefs.edit().putString("initialized_services", newServices).commit();
                        }
                    }

                    // Build intent data to send broadcast
                    JsonObject invalidService = new JsonObject();
                    invalidService.addProperty("invalid_service", true);

                    String broadcastName = ACTION_BY_SERVICE.get(serviceId);
                    extras.put(broadcastName, invalidService.toString());
                }
            }
        }

        return extras;
    }
}
