package session;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A queue of events that one thread drains until it is interrupted (DispatchTask): queue.remove()
 * waits for the next event and handle() runs it.
 */
public final class EventQueue {
    /** An event: what it does when its turn comes. */
    public interface Event {
        void dispatch();
    }

    /** The pending events, in the order they were added. */
    public static final class Pending {
        private final LinkedBlockingQueue<Event> events = new LinkedBlockingQueue<Event>();

        /** The oldest event, waiting until there is one. */
        public Event remove() throws InterruptedException {
            return events.take();
        }
    }

    public final Pending queue = new Pending();

    public void handle(Event event) {
        if (event != null) {
            event.dispatch();
        }
    }
}
