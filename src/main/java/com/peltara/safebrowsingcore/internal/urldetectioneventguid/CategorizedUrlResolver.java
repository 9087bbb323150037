/*
 * Parses a JSON string into a CategorizedUrl with a Gson instance that the constructor builds once
 * with StatsTypeAdapterFactory registered, and returns null for null input or malformed JSON.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.internal.StatsTypeAdapterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.strings.NativeCore;

public final class CategorizedUrlResolver {
    public static final Logger LOG = LoggerFactory.getLogger(CategorizedUrlResolver.class);
    public final Gson mapper;

    public CategorizedUrlResolver() {
        GsonBuilder jsonSerializerBuilder = new GsonBuilder();
        StatsTypeAdapterFactory safeBrowsingPcpModule = new StatsTypeAdapterFactory();
        jsonSerializerBuilder.registerTypeAdapterFactory(safeBrowsingPcpModule);
        this.mapper = jsonSerializerBuilder.create();
    }

    /**
     * Null input skips parsing; a JsonSyntaxException is logged at warn level with the raw input
     * appended and also yields null, so callers cannot tell the two cases apart.
     */
    public final CategorizedUrl categorize(String url) {
        if (url != null) {
            try {
                return (CategorizedUrl) this.mapper.fromJson(url, CategorizedUrl.class);
            } catch (JsonSyntaxException e) {
                LOG.warn(NativeCore.d(630753684) + url);
            }
        }
        return null;
    }
}
