package com.peltara.safebrowsingcore.internal.urldetectioneventguid;

import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.SafeBrowsingPcpModule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import json.JsonReadException;
import json.JsonSerializer;
import json.JsonSerializerBuilder;

import app.strings.NativeCore;

/**
 * Turns a stored JSON string back into a CategorizedUrl.
 */
public final class CategorizedUrlResolver {
    public static final Logger LOG = LoggerFactory.getLogger(CategorizedUrlResolver.class);
    public final JsonSerializer mapper;

    public CategorizedUrlResolver() {
        // The PCP module is added to the builder's factories before build, so the built serializer
        // includes it.
        JsonSerializerBuilder jsonSerializerBuilder = new JsonSerializerBuilder();
        SafeBrowsingPcpModule safeBrowsingPcpModule = new SafeBrowsingPcpModule();
        jsonSerializerBuilder.factories.add(safeBrowsingPcpModule);
        this.mapper = jsonSerializerBuilder.build();
    }

    /**
     * Returns null for null input and for JSON that fails to parse. A parse failure is only
     * logged, together with the raw string.
     */
    public final CategorizedUrl categorize(String url) {
        if (url != null) {
            try {
                return (CategorizedUrl) this.mapper.fromJson(CategorizedUrl.class, url);
            } catch (JsonReadException e) {
                LOG.warn(NativeCore.d(630753684) + url);
            }
        }
        return null;
    }
}
