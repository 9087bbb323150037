/*
 * Produces objects for Gson's construction path, either by calling a reflective no-argument
 * Constructor or by delegating to another ObjectConstructor. kind is fixed at creation and selects
 * the path. The class also serves as an error sink for a SafeBrowsingInitializer, which works only
 * when target holds one.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;

import app.util2.Publisher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

/**
 * Kind 1 treats target as a no-argument Constructor. Any other kind treats it as an
 * ObjectConstructor, including the kind 2 set by the second constructor.
 */
public final class ReflectiveFactory implements Publisher, ObjectConstructor {

    public final Object target;
    public final int kind;

    public ReflectiveFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingInitializer) target).logUpdateError((Throwable) o);
    }

    @Override
    public Object construct() {
        final int kind = this.kind;
        final Object t = target;
        switch (kind) {
            case 1: {
                final Constructor constructor = (Constructor) t;
                try {
                    // Passing null as the varargs array means no arguments, so this succeeds only
                    // for a parameterless constructor.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // InstantiationException is what reflection throws when the declaring class is
                    // abstract.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // The constructor's own exception is unwrapped, so callers see as cause what
                    // the constructor threw, not the reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
            }
            // Every kind except 1 delegates here and returns the wrapped constructor's result
            // unchanged.
            default: return ((ObjectConstructor) t).construct();
        }
    }

    /**
     * The Type is not kept. Only the supplier is stored, and kind 2 sends construct to it.
     */
    public ReflectiveFactory(ObjectConstructor construction, Type type) {
        this.kind = 2;
        target = construction;
    }
}
