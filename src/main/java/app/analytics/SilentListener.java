/*
 * Channel listener whose onEvent ignores every entry, so registering it causes no reaction.
 */
package app.analytics;

import app.channel.ChannelListener;
import app.logentry.LogEntry;

public final class SilentListener extends ChannelListener {
    public SilentListener() {}

    @Override
    public final void onEvent(LogEntry event) {
        // intentionally empty
    }
}
