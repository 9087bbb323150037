package com.peltara.newsroom.reporting;

import java.net.URI;
import java.util.Map;

/** Receives the profiles that the newsroom publishes for the schemes it registers for. */
public interface PaperDeliveryListener<T> {
    String[] getRegisteredSchemes();

    void onPublish(Map<URI, T> published);
}
