/*
 * Runnable that passes a boolean to the native core instance: it does nothing while the processor
 * has no core wrapper, otherwise it looks up a method taking one boolean by name on the native
 * object through reflection and invokes it with value.
 */
package com.ralnevio.documentreader.api;

import reflection.ReflectionUtils;

public final class NativeBooleanSetter implements Runnable {
    public final ResultsProcessor processor;
    public final boolean value;

    public NativeBooleanSetter(ResultsProcessor processor, boolean value) {
        this.processor = processor;
        this.value = value;
    }

    @Override
    public final void run() {
        if (this.processor.coreWrapper == null) {
            return;
        }

        Object nativeInstance = CoreWrapper.getNativeInstance();
        Class[] cls = new Class[] { boolean.class };

        ReflectionUtils.invokeMethod(nativeInstance, ReflectionUtils.findMethodForObject(nativeInstance, app.strings.H_2.d(1483044948), cls), value);
    }
}
