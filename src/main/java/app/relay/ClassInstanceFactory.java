/*
 * Serves either as an error sink for a SafeBrowsingInitializer or as a Gson object constructor for
 * a Class, depending on what target holds; the other method then fails its cast.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.compat.WorkSpecMapper;
import app.strings.NativeCore;
import app.util2.Publisher;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

/**
 * accept hands a Throwable to the initializer's logUpdateError. construct allocates an instance of
 * the target Class.
 */
public final class ClassInstanceFactory implements Publisher, ObjectConstructor {

    public final Object target;

    public ClassInstanceFactory(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingInitializer) target).logUpdateError((Throwable) o);
    }

    @Override
    public Object construct() {
        final Class cls = (Class) target;
        try {
            // UnsafeAllocator builds the object without running any constructor, so its fields
            // keep default values.
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            // A failed allocation is rethrown unchecked, with the class in the message and the
            // original as cause.
            throw new RuntimeException(WorkSpecMapper.concatWithClass(NativeCore.d(899475015), cls, NativeCore.d(281215466)), e);
        }
    }

}
