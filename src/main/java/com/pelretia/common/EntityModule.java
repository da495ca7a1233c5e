/*
 * Holds one named module and its JSON config as Gson maps them, and defines equality over both.
 * equals and hashCode both use the config's toString text, so they agree with each other, but two
 * configs holding the same keys in a different order, {"a":1,"b":2} against {"b":2,"a":1}, count
 * as different.
 */
package com.pelretia.common;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class EntityModule {

    @SerializedName("name")
    public String name;

    @SerializedName("config")
    public JsonObject config;

    public String getName() {
        return name;
    }

    public JsonObject getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        EntityModule that = (EntityModule) obj;

        if (!name.equals(that.name) || !config.toString().equals(that.getConfig().toString()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {

        int result = 1;

        result = 31 * result + (this.getName() == null ? 0 : this.getName().hashCode());
        result = 31 * result + (this.getConfig().toString() == null ? 0 : this.getConfig().toString().hashCode());

        return result;
    }
}
