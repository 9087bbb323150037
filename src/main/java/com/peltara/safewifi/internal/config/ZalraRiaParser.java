/*
 * Turns a JSON configuration document into a ConfigSnapshot. parse walks the endpoints array and
 * dispatches on each entry's scheme: https entries become HttpsEndpoint objects with TLS versions,
 * certificate hashes and Android cipher suites, http entries become HttpEndpoint objects with a
 * content hash and related https URLs, and rogue_wifi entries add their prefix lists to one merged
 * RogueWifiConfig. parseStringArray reads a required string array under a key. A missing required
 * key or a value of the wrong type raises JSONException to the caller, so nothing partial is
 * returned.
 */
package com.peltara.safewifi.internal.config;

import com.peltara.networksecurity.deviceconfig.HttpEndpoint;
import com.peltara.networksecurity.deviceconfig.HttpsEndpoint;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.deviceconfig.RogueWifiConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.StringFormatter;

/**
 * This class is responsible for parsing a JSON resource into a MiTM config data object.
 */
public final class ZalraRiaParser {
    public final Logger log = LoggerFactory.getLogger(getClass());

    public ZalraRiaParser() {
    }

    /**
     * Parse a JSON String representation of a SWM configuration.
     *
     * @param resource The SWM MiTM config in JSON String form
     * @return A <code>ConfigSnapshot</code> holding the MiTM config extracted from the resource
     * @throws JSONException If the JSON could not be parsed
     */
    public final ConfigSnapshot parse(String resource) throws JSONException {
        JSONObject config = new JSONObject(resource);
        JSONArray endpoints = config.getJSONArray("endpoints");
        List<HttpEndpoint> httpEndpoints = new ArrayList<>();
        List<HttpsEndpoint> httpsEndpoints = new ArrayList<>();
        List<String> bssidPrefixes = new ArrayList<>();
        List<String> ssidPrefixes = new ArrayList<>();
        List<String> hostnamePrefixes = new ArrayList<>();
        // Entries with any other scheme are skipped without error, several rogue_wifi entries are
        // merged rather than replaced, and an empty endpoints array yields a config whose lists
        // are all empty.
        for (int i = 0; i < endpoints.length(); i++) {
            JSONObject endpoint = endpoints.getJSONObject(i);
            // getString throws JSONException if scheme is absent, so one malformed entry fails the
            // whole parse.
            String scheme = endpoint.getString("scheme");
            if ("https".equals(scheme)) {
                String url = endpoint.getString("url");
                List<String> tlsVersions = parseStringArray(endpoint, "tls_version");
                List<String> certHashes = parseStringArray(endpoint, "hashes");
                List<String> androidCipherSuites = parseStringArray(
                    endpoint.getJSONObject("tls_cipher_suite"),
                    "android_cipher_suite"
                );
                httpsEndpoints.add(
                    new HttpsEndpoint(
                        StringFormatter.concat("https://", url), certHashes,
                        tlsVersions, androidCipherSuites
                    )
                );
            } else if ("http".equals(scheme)) {
                // The same prefixing applies to http entries, and content_hash and https_urls are
                // both required.
                String url2 = endpoint.getString("url");
                String contentHash = endpoint.getString("content_hash");
                List<String> httpsUrls = parseStringArray(endpoint, "https_urls");
                httpEndpoints.add(
                    new HttpEndpoint(
                        StringFormatter.concat("http://", url2), contentHash, null,
                        httpsUrls
                    )
                );
            } else if ("rogue_wifi".equals(scheme)) {
                bssidPrefixes.addAll(parseStringArray(endpoint, "bssid_prefixes"));
                ssidPrefixes.addAll(parseStringArray(endpoint, "ssid_prefixes"));
                hostnamePrefixes.addAll(parseStringArray(endpoint, "hostname_prefixes"));
            }
        }
        // version and ttl are optional: a missing version becomes "0" and a missing ttl becomes
        // 86400.
        String version = config.optString("version", "0");
        ZalraRia zalraRia = new ZalraRia(
            true, httpEndpoints, httpsEndpoints, null,
            new RogueWifiConfig(
                bssidPrefixes, ssidPrefixes, hostnamePrefixes,
                true
            ), null, null
        );
        ConfigSnapshot configSnapshot = new ConfigSnapshot(
            version, zalraRia,
            config.optInt("ttl", 86400)
        );
        return configSnapshot;
    }

    public static ArrayList<String> parseStringArray(
        JSONObject endpoint, String key
    ) throws JSONException {
        // The key must be present and hold an array, or JSONException is thrown.
        JSONArray jArray = endpoint.getJSONArray(key);
        ArrayList<String> prefixList = new ArrayList<>(jArray.length());
        // Element order is kept, so the returned list follows the JSON array.
        for (int j = 0; j < jArray.length(); j++) {
            prefixList.add(jArray.getString(j));
        }
        return prefixList;
    }
}
