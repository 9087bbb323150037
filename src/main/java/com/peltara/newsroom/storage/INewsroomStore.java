/*
 * Storage contract for URI-keyed byte content, loaded by string key or by URI, and saved or
 * removed.
 */
package com.peltara.newsroom.storage;

import java.net.URI;

public interface INewsroomStore {
    int countForKey(String key);

    ContentMap loadForKey(String key);

    ContentMap loadMatching(URI uri);

    void remove(URI uri);

    void saveAll(ContentMap contentMap);

    void store(URI uri, byte[] content);
}
