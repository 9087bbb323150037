package app.compat2;

import android.content.res.Configuration;

import app.listeners.ValueListener;

/**
 * Lets listeners subscribe to and unsubscribe from Configuration changes.
 */
public interface ConfigurationListenerRegistry
{
    void addOnConfigurationChangedListener(final ValueListener<Configuration> listener);
    
    void removeOnConfigurationChangedListener(final ValueListener<Configuration> listener);
}
