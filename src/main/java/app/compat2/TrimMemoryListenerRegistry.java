/*
 * Declares how callers add and remove consumers that receive Integer values, one listener at a
 * time.
 */
package app.compat2;

import androidx.core.util.Consumer;

public interface TrimMemoryListenerRegistry
{
    void addOnTrimMemoryListener(final Consumer<Integer> listener);
    
    void removeOnTrimMemoryListener(final Consumer<Integer> listener);
}
