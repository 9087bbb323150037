package com.peltara.newsroom.telemetry.reporter.common;

import app.text.ListFormatter;

import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.listeners.UriListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * This class is responsible for triggering refreshes of all of the profiles for a given scheme
 */
public abstract class NewsroomChangeListener implements UriListener {
    public static final Logger logger = LoggerFactory.getLogger(NewsroomChangeListener.class);
    protected NewsroomService mNewsroomService = null;

    /**
     * The service *MUST* be set before {@link #onChange(String)} is called.
     *
     * @param newsroomService - an instance of the newsroom service
     */
    public void initialize(NewsroomService newsroomService) {
        mNewsroomService = newsroomService;
    }

    /**
     * Refreshes all profiles when the scheme itself is given, or the single profile when a uri of
     * this scheme is given.
     *
     * @param uri Uri of the profile that has changed.
     */
    @Override
    public void onChange(String uri) {
        // Without a service this is treated as a usage error, so it throws rather than silently
        // dropping the change.
        if (mNewsroomService != null) {
            try {
                // The bare scheme means refresh everything. Otherwise the uri must parse with this
                // exact scheme; other schemes or uris without one are ignored. A null uri throws
                // here.
                if (uri.equals(getScheme())) {
                    mNewsroomService.refreshAll(uri);
                } else {
                    String scheme = new URI(uri).getScheme();
                    if ((scheme != null) && scheme.equals(getScheme())) {
                        mNewsroomService.refresh(uri);
                    }
                }
            } catch (URISyntaxException e) {
                logger.error("Bad construction on uri: " + uri, e);
            }
        } else {
            throw new IllegalStateException(ListFormatter.concat("NewsroomChangeListener.onChange() ", uri, " NewsroomService was never initialized"));
        }
    }

    /**
     * Refreshes all profiles of this scheme.
     */
    public void refreshAll() {
        // Passing the bare scheme takes the refreshAll branch of onChange.
        onChange(getScheme());
    }

    /**
     * @return the scheme that this handles
     */
    public abstract String getScheme();
}
