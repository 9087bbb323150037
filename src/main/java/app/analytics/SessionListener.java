/*
 * Channel listener bound to one TargetSession.
 */
package app.analytics;

import app.channel.ChannelListener;
import app.logentry.AbstractLogEntry;
import app.logentry.LogEntry;
import app.session.EntryExtension;
import app.session.ExtendedLogEntry;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionListener extends ChannelListener {
    public final TargetSession owner;

    public SessionListener(TargetSession owner) {
        new ConcurrentHashMap();
        this.owner = owner;
    }

    @Override
    public final void onEvent(LogEntry event) {
        if (event instanceof ExtendedLogEntry) {
            Object tag = ((AbstractLogEntry) event).tag;
            TargetSession target = owner;
            // The tag is compared by identity, so entries tagged with another session, or with no
            // tag, are ignored.
            if (tag == target) {
                // The entry's envelope extension is read only while the owning session reports
                // enabled.
                if (target.isEnabled()) {
                    EntryExtension extension = ((ExtendedLogEntry) event).envelope.extension;
                }
            }
        }

    }
}
