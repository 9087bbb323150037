package com.peltara.newsroom.listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes a change of the scanned applications on to every registered listener. */
public final class ApplicationChangeListenerList {
    public static final ApplicationChangeListenerList INSTANCE = new ApplicationChangeListenerList();

    public interface Listener {
        void onChange(String reason);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void onChange(String reason) {
        for (Listener listener : listeners) {
            listener.onChange(reason);
        }
    }
}
