/*
 * Declares how callers add and remove consumers of Android Configuration objects, one listener at
 * a time.
 */
package app.compat2;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry
{
    void addOnConfigurationChangedListener(final Consumer<Configuration> listener);
    
    void removeOnConfigurationChangedListener(final Consumer<Configuration> listener);
}
