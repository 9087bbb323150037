package com.peltara.restclient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Content types of request bodies, with their MIME type.
 */
public enum ContentType {
    JSON("application/json"),
    PROTOBUF("application/x-protobuf"),
    URL_ENCODED("application/x-www-form-urlencoded");

    /** Types whose bodies are not logged as text. */
    public static final List<ContentType> KNOWN_BINARY_CONTENT_TYPES =
            Collections.unmodifiableList(Arrays.asList(PROTOBUF));

    public final String contentType;

    ContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
