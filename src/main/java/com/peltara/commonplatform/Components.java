/*
 * Keeps one process-wide component provider in a static field, which setComponentProvider must
 * fill before any call to from. On each call, from asks the provider for its component and returns
 * it typed as the requested class.
 */
package com.peltara.commonplatform;

/**
 * Provides access to project {@link com.peltara.commonplatform.AndroidComponent}
 */
public class Components {

    public static AndroidComponentProvider provider;

    public static <T extends AndroidComponent> T from(Class<T> componentClazz) {
        AndroidComponentProvider provider = Components.provider;
        if (provider == null) {
            throw new IllegalStateException("ComponentProvider cannot be empty, set it first by calling Components.setComponentProvider(AndroidComponentProvider)");
        }

        AndroidComponent androidComponent = provider.androidComponent();
        // Checks the runtime class so the unchecked cast below cannot fail; a mismatch raises
        // IllegalArgumentException naming both types.
        if(!componentClazz.isAssignableFrom(androidComponent.getClass())) {
            // the component does not implement type T
            throw new IllegalArgumentException(androidComponent.getClass().getName() + " should implement " + componentClazz.getName());
        }

        @SuppressWarnings("unchecked")
        T result = (T) androidComponent;
        return result;
    }

    public static void setComponentProvider(AndroidComponentProvider provider) {
        Components.provider = provider;
    }
}
