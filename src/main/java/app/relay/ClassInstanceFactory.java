package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.collection.InstanceAllocator;
import app.collection.ValueFactory;
import app.compat.WorkSpecMapper;
import app.strings.NativeCore;
import app.util2.Publisher;

/**
 * accept hands a Throwable to initializer d. create allocates an instance of the target Class.
 */
public final class ClassInstanceFactory implements Publisher, ValueFactory {

    public final Object target;

    public ClassInstanceFactory(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingInitializer) target).logUpdateError((Throwable) o);
    }

    @Override
    public Object create() {
        final Class cls = (Class) target;
        try {
            // Any allocation failure is rethrown as a RuntimeException whose message names the
            // class, with the original as cause.
            return InstanceAllocator.shared.allocate(cls);
        } catch (Exception e) {
            throw new RuntimeException(WorkSpecMapper.concatWithClass(NativeCore.d(899475015), cls, NativeCore.d(281215466)), e);
        }
    }

}
