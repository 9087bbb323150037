/*
 * Holds one discovery endpoint's name, URL and optional keymaster service name. The nested
 * deserializer builds that value from a Gson JSON object by reading "name", the optional
 * "keymaster_service_name" and the nested "link"."href". It reports every failure as a
 * JsonParseException.
 */
package com.peltara.restclient.discovery;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Name, url and keymaster service name of a discovery endpoint
 */
public class DiscoveryEndpointData {
    public final String name;
    public final String url;
    public final String keymasterServiceName;

    public DiscoveryEndpointData(String name, String url, String keymasterServiceName) {
        this.name = name;
        this.url = url;
        this.keymasterServiceName = keymasterServiceName;
    }

    public String getKeymasterServiceName() {
        return keymasterServiceName;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Deserializer for parsing the discovery endpoint data
     */
    public static class DiscoveryEndpointDataDeserializer implements JsonDeserializer<DiscoveryEndpointData> {
        @Override
        public DiscoveryEndpointData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // A non-object element is rejected before the try block, so this exception is thrown
            // as is rather than wrapped.
            if (!(json instanceof JsonObject)) {
                throw new JsonParseException("Unable to convert to DiscoveryEndpoint, is not an object");
            }
            JsonObject obj = json.getAsJsonObject();

            try {
                String name = obj.get("name").getAsString();
                // Stays null when the key is absent, so callers of getKeymasterServiceName must
                // allow for null.
                String keymasterServiceName = null;
                if (obj.has("keymaster_service_name")) {
                    keymasterServiceName = obj.get("keymaster_service_name").getAsString();
                }
                // A missing "link" or "href" key makes get return null and the chained call throw.
                // That exception, like the one thrown just below, is caught and rewrapped with the
                // cause attached.
                String url = obj.get("link").getAsJsonObject().get("href").getAsString();

                if (name == null || url == null) {
                    throw new JsonParseException("Name or url was null");
                }

                return new DiscoveryEndpointData(name, url, keymasterServiceName);
            } catch (Exception e) {
                throw new JsonParseException("Unable to parse discovery endpoint", e);
            }
        }
    }
}
