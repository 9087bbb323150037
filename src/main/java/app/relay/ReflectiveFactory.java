package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.binding.ObjectSupplier;
import app.collection.ValueFactory;
import app.json.ObjectFactory;
import app.reflect.ReflectionSupport;
import app.util2.Publisher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

/**
 * Kind 1 treats target as a no-argument Constructor. Any other kind treats it as an
 * ObjectSupplier, including the kind 2 set by the second constructor.
 */
public final class ReflectiveFactory implements Publisher, ObjectFactory, ValueFactory {

    public final Object target;
    public final int kind;

    public ReflectiveFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingInitializer) target).c((Throwable) o);
    }

    @Override
    public Object create() {
        final int kind = this.kind;
        final Object t = target;
        switch (kind) {
            case 1: {
                final Constructor constructor = (Constructor) t;
                try {
                    // A null varargs array means no arguments, so a constructor that takes
                    // parameters fails with an uncaught IllegalArgumentException.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // The wrapped cause is attached instead of the wrapper, so the constructor's
                    // own exception appears in the trace.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    final ReflectionSupport.Helper helper = ReflectionSupport.helper;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
            }
            default: return ((ObjectSupplier) t).construct();
        }
    }

    /**
     * The Type is not kept. Only the supplier is stored, and kind 2 sends create to it.
     */
    public ReflectiveFactory(ObjectSupplier construction, Type type) {
        this.kind = 2;
        target = construction;
    }
}
