/*
 * Routes a published item to one of three handlers chosen by kind, and as a Gson constructor
 * builds an EnumMap for the parameterized type held in target. Each use needs target to have the
 * matching type.
 */
package app.relay;

import com.peltara.devicesettingsupdatesendercore.internal.DeviceSetting;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUrlHandler;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import app.strings.NativeCore;
import app.util2.Publisher;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

public final class TypeAdapterBridge implements Publisher, ObjectConstructor {

    public final int kind;
    public final Object target;

    public TypeAdapterBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // Kind 0 sends a DeviceSetting, kind 1 logs a Throwable on a URL handler, and any other
        // kind resets a paused reason with a Boolean.
        switch (kind) {
            case 0: { ((SafeBrowsingInitializer) target).sendDeviceSetting((DeviceSetting) o); return; }
            case 1: { ((SafeBrowsingUrlHandler) target).logError((Throwable) o); return; }
            default: ((SafeBrowsingUsageInitializer) target).resetPausedReason((Boolean) o);
        }
    }

    @Override
    public Object construct() {
        final Type type = (Type) target;
        final boolean parameterized = type instanceof ParameterizedType;
        final String message = NativeCore.d(1676379648);
        if (!parameterized) {
            throw new JsonIOException(new StringBuilder(message).append(type.toString()).toString());
        }
        // For EnumMap<Color, String> the first type argument is the Class Color, so the map is
        // keyed by it. A raw type, a wildcard or a type variable in that position throws, with the
        // type in the message.
        final Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(actualType instanceof Class)) {
            throw new JsonIOException(new StringBuilder(message).append(type.toString()).toString());
        }
        return new EnumMap((Class) actualType);
    }

}
