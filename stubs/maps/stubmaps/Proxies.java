/*
 * Stand-in for the Google Play services maps renderer (part of the Play services app, absent under
 * Robolectric): builds the renderer's binder-side delegate objects (the interfaces in
 * com.google.android.gms.maps.internal / com.google.android.gms.internal.maps of play-services-maps
 * 17.0.0) as java.lang.reflect.Proxy instances that answer in-process. Draws nothing.
 */
package stubmaps;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Builds in-process delegates as dynamic proxies. */
final class Proxies {
    private Proxies() {}

    /** Answers one call on a delegate; a null answer becomes the return type's default. */
    interface Answer {
        Object call(Object self, String name, Method method, Object[] args) throws Throwable;
    }

    static <T> T of(Class<T> type, String label, Answer answer) {
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Handler(label, answer));
        return type.cast(proxy);
    }

    /** The answer behind a proxy made by {@link #of}, or null. */
    static Answer answerOf(Object proxy) {
        if (proxy == null || !Proxy.isProxyClass(proxy.getClass())) return null;
        InvocationHandler h = Proxy.getInvocationHandler(proxy);
        return h instanceof Handler ? ((Handler) h).answer : null;
    }

    static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        return (char) 0;
    }

    static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static final class Handler implements InvocationHandler {
        final String label;
        final Answer answer;

        Handler(String label, Answer answer) {
            this.label = label;
            this.answer = answer;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            Object[] a = args == null ? new Object[0] : args;
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) return self == a[0];
                if (name.equals("hashCode")) return System.identityHashCode(self);
                return label;
            }
            if (name.equals("asBinder") && a.length == 0) return null;
            Object result = answer.call(self, name, method, a);
            Class<?> type = method.getReturnType();
            if (result == null || type == void.class || !boxed(type).isInstance(result)) return defaultValue(type);
            return result;
        }
    }
}
