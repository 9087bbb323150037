package com.peltara.newsroom.listeners;

/** Told that the content under a URI (or a whole scheme) has changed. */
public interface UriListener {
    void onChange(String uri);
}
