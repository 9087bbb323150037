package app.compat2;

import app.listeners.ValueListener;

/**
 * Listeners receive the trim-memory level as an Integer.
 */
public interface TrimMemoryListenerRegistry
{
    void addOnTrimMemoryListener(final ValueListener<Integer> listener);
    
    void removeOnTrimMemoryListener(final ValueListener<Integer> listener);
}
