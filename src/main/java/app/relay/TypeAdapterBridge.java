package app.relay;

import com.peltara.devicesettingsupdatesendercore.internal.DeviceSetting;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.N;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import app.binding.BindingException;
import app.collection.ValueFactory;
import app.strings.NativeCore;
import app.util2.Publisher;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

public final class TypeAdapterBridge implements Publisher, ValueFactory {

    public final int kind;
    public final Object target;

    public TypeAdapterBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // Kind 0 takes a DeviceSetting, kind 1 a Throwable, and any other kind a Boolean. Each
        // goes to its own target type.
        switch (kind) {
            case 0: { ((SafeBrowsingInitializer) target).sendDeviceSetting((DeviceSetting) o); return; }
            case 1: { ((N) target).a((Throwable) o); return; }
            default: ((SafeBrowsingUsageInitializer) target).b((Boolean) o);
        }
    }

    @Override
    public Object create() {
        // Builds an EnumMap keyed by the first type argument. For example, Map<Color, String>
        // gives new EnumMap(Color.class).
        final Type type = (Type) target;
        final boolean parameterized = type instanceof ParameterizedType;
        final String message = NativeCore.d(1676379648);
        // A raw type has no type argument to take the key class from.
        if (!parameterized) {
            throw new BindingException(new StringBuilder(message).append(type.toString()).toString());
        }
        final Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable, wildcard or parameterized key is rejected as well, because EnumMap
        // needs a concrete Class.
        if (!(actualType instanceof Class)) {
            throw new BindingException(new StringBuilder(message).append(type.toString()).toString());
        }
        return new EnumMap((Class) actualType);
    }

}
