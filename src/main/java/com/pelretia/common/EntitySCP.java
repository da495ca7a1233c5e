/*
 * Holds one SCP as Gson maps it from JSON keys such as center_id, endpoint and sdk_modules. equals
 * relies on EntityModule.equals for each module pair, and hasDifferentEndpoint compares only the
 * endpoint strings, exactly and case-sensitively.
 */
package com.pelretia.common;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class EntitySCP {

    @SerializedName("center_id")
    public int centerId;

    @SerializedName("app_name")
    public String applicationName;

    @SerializedName("bundle_id")
    public String bundleId;

    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("sdk_modules")
    public EntityModule[] modules;

    public String getApplicationName() {
        return applicationName;
    }

    public boolean hasDifferentEndpoint(EntitySCP other) {
        return !this.endpoint.equals(other.endpoint);
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public EntityModule[] getModules() {
        return modules;
    }

    /**
     * Builds a fresh map from module name to module; the module objects themselves are shared, not
     * copied. With duplicate names the later module wins, so [A(x), A(y)] maps A to A(y).
     */
    public Map<String, EntityModule> getModulesByName() {

        Map<String, EntityModule> modulesCopy = new HashMap<>();

        for (EntityModule m : modules) {
            modulesCopy.put(m.getName(), m);
        }

        return modulesCopy;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        EntitySCP otherScp = (EntitySCP) obj;

        // SCP must have same center id, app name, endpoint and bundle id
        if (this.centerId != otherScp.centerId || !this.applicationName.equals(otherScp.applicationName)
                || !this.endpoint.equals(otherScp.endpoint) || !this.bundleId.equals(otherScp.bundleId))
            return false;

        EntityModule[] otherModules = otherScp.modules;

        // SCP must have same modules
        boolean sameModules = true;

        // Lengths are checked first, and equal-length arrays are compared by index, so the same
        // modules in another order, [A, B] against [B, A], are unequal.
        if (this.modules.length != otherModules.length) {
            sameModules = false;

        } else {

            for (int i = 0; i < this.modules.length; i++) {
                EntityModule module1 = this.modules[i];
                EntityModule module2 = otherModules[i];

                if (!module1.equals(module2)) {
                    sameModules = false;
                    break;
                }
            }
        }

        return sameModules;
    }
}
