/*
 * Hands out process-wide shared objects from one static ServiceRegistry, creating each on its
 * first request and returning the cached instance afterwards. The two schedulers come from
 * CheckoutUtils.INSTANCE.generateRequestId with different first arguments and names. The core
 * wrapper is stored only after a reflective check on NativeWrapper succeeds.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.core.NativeWrapper;

import app.checkout.util.CheckoutUtils;
import app.util5.NamedExecutor;
import reflection.ReflectionUtils;
import slots.InstanceSlot;
import strings.StringLookup;

public final class ServiceLocator {
    public static final ServiceRegistry registry = new ServiceRegistry();
    public static final InstanceSlot slot = new InstanceSlot(1);

    public static NamedExecutor getMainScheduler() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.mainScheduler == null) {
            registry.bootstrapper.getClass();
            registry.mainScheduler = CheckoutUtils.INSTANCE.generateRequestId(2, StringLookup.get(2061484240));
        }
        return registry.mainScheduler;
    }

    public static NamedExecutor getWorkScheduler() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.workScheduler == null) {
            registry.bootstrapper.getClass();
            registry.workScheduler = CheckoutUtils.INSTANCE.generateRequestId(1, StringLookup.get(976103572));
        }
        return registry.workScheduler;
    }

    public static CoreWrapper getCoreWrapper() throws NullPointerException {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.core == null) {
            CoreWrapper wrapper = new CoreWrapper();
            // Invokes a NativeWrapper method found by name with a null receiver. A null result
            // throws before the wrapper is stored, so registry.core stays null and the next call
            // tries again.
            if (ReflectionUtils.invokeMethod(null,
                    ReflectionUtils.findMethod(NativeWrapper.class, StringLookup.get(296543675))) == null) {
                throw new NullPointerException(StringLookup.get(913978941));
            }
            registry.core = wrapper;
        }
        return registry.core;
    }

    public static StringListHolder getSettings() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.settings == null) {
            registry.bootstrapper.getClass();
            registry.settings = new StringListHolder();
        }
        return registry.settings;
    }

    public static ReaderConfig getCache() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.cache == null) {
            registry.cache = new ReaderConfig();
        }
        return registry.cache;
    }

    public static UniversalDataTransceiver getDataTransceiver() {
        ServiceRegistry registry = ServiceLocator.registry;
        if (registry.dataTransceiver == null) {
            registry.bootstrapper.getClass();
            registry.dataTransceiver = new UniversalDataTransceiver();
        }
        return registry.dataTransceiver;
    }
}
