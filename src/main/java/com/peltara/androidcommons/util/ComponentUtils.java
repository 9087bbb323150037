package com.peltara.androidcommons.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collection;

/**
 * Utils for enabling and disabling Android components at runtime.
 */
public class ComponentUtils {
    public final Context context;
    public final Logger logger = LoggerFactory.getLogger(ComponentUtils.class);

    /**
     * Create Utility for Android Device Compatibility purposes.
     * @param context Android Context
     */
    public ComponentUtils(final Context context) {
        this.context = context;
    }

    /**
     * Is the indicated class explicitly disabled through the PackageManager?
     * @param componentClass the class to test
     * @return true if the class is explicitly disabled, false otherwise
     */
    public boolean isComponentExplicitlyDisabled(Class<?> componentClass) {
        final PackageManager packageManager = this.context.getPackageManager();
        final ComponentName componentName = new ComponentName(this.context, componentClass);

        int state = packageManager.getComponentEnabledSetting(componentName);

        // All three disabled states count. The default state, as declared in the manifest, is
        // neither explicitly disabled nor explicitly enabled.
        boolean explicitlyDisabled = (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
            || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);

        return explicitlyDisabled;
    }

    /**
     * Is the indicated class explicitly enabled through the PackageManager?
     * @param componentClass the class to test
     * @return true if the class is explicitly enabled, false if disabled or not changed
     */
    public boolean isComponentExplicitlyEnabled(Class<?> componentClass) {
        final PackageManager packageManager = this.context.getPackageManager();
        final ComponentName componentName = new ComponentName(this.context, componentClass);

        int state = packageManager.getComponentEnabledSetting(componentName);

        // The default state returns false here even when the manifest enables the component.
        return (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    /**
     * Enable or disable the indicated class without killing the app.
     * @param componentClass the class to modify
     * @param enable true to enable false to disable
     */
    public void setEnableComponent(Class<?> componentClass, boolean enable) {
        final PackageManager packageManager = this.context.getPackageManager();

        try {
            // DONT_KILL_APP applies the change without stopping the running process. Disabling
            // sets the explicit DISABLED state and never restores the default state.
            packageManager.setComponentEnabledSetting(
                new ComponentName(this.context, componentClass),
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        }
        catch (IllegalArgumentException e) {
            // A failure, such as a class outside this package, is logged and swallowed, so the
            // caller gets no signal.
            logger.warn(
                "Failed to " + (enable ? "enable" : "disable")
                    + " class: " + componentClass.getSimpleName()
                    + " with: " + e.getMessage(),
                e);
        }
    }

    /**
     * Enable or disable the indicated classes without killing the app.
     * @param targets the class to modify
     * @param enable true to enable false to disable
     */
    public void setEnableComponent(Collection<Class<?>> targets, boolean enable) {
        // Each class is attempted on its own, so a failure on one does not stop the rest. An empty
        // collection does nothing.
        for (Class<?> target : targets) {
            setEnableComponent(target, enable);
        }
    }

}
