/*
 * Closeable contract for investigators that take URI-keyed profiles, as updates or as the stored
 * set, and report to a profile sink.
 */
package com.peltara.newsroom.investigation;

import com.peltara.newsroom.NewsroomService;

import java.io.Closeable;
import java.net.URI;
import java.util.HashMap;

public interface IInvestigator<T> extends Closeable {

    void investigateAll(HashMap<URI , T> stored, NewsroomService.ProfileSink<T> sink);

    void investigate(HashMap<URI , T> updates, NewsroomService.ProfileSink<T> sink);
}
