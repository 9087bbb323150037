package reflection;

import java.lang.reflect.Method;

/**
 * Looks methods up by name and calls them; a method that is not there, or a call that throws,
 * gives null.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        return null;
    }

    public static Method findMethodForObject(Object target, String name, Class<?>... parameterTypes) {
        return target == null ? null : findMethod(target.getClass(), name, parameterTypes);
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
