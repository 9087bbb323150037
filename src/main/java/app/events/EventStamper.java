/*
 * Stamps a session id on each event that is neither a skip nor a system event. An event with a
 * timestamp takes the token of the history entry found for that time. An event without one takes
 * the current sessionId and refreshes lastAccessMillis.
 */
package app.events;

import eventprocessing.EventChain;
import eventprocessing.EventProcessor;

import android.os.SystemClock;

import app.historycache.HistoryStore;

import eventmodel.Event;
import eventmodel.SystemEvent;

import eventlogs.SkipEvent;

import java.util.Date;
import java.util.UUID;

public final class EventStamper extends EventProcessor {

    public final boolean accessTimePersistent = false;
    public final EventChain next;
    public UUID sessionId;
    public Long startDate;
    public Long endDate;
    public long lastAccessMillis;

    public EventStamper(EventChain next) {
        this.next = next;
    }

    @Override
    public final void stampEvent(Event event) {
        if (event instanceof SkipEvent) {
            return;
        }
        if (event instanceof SystemEvent) {
            return;
        }
        Date eventDate = event.getTimestamp();
        if (eventDate != null) {
            HistoryStore.HistoryEntry entry = HistoryStore.getInstance().entryAt(eventDate.getTime());
            // If no history entry matches, the event keeps whatever session id it already had.
            if (entry == null) {
                return;
            }
            event.setSessionId(entry.token);
        } else {
            event.setSessionId(this.sessionId);
            // accessTimePersistent is a constant false, so every untimed event refreshes the
            // access time with SystemClock.elapsedRealtime milliseconds.
            if (!this.accessTimePersistent) {
                this.lastAccessMillis = SystemClock.elapsedRealtime();
            }
        }
    }
}
