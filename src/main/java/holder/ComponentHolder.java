/*
 * Marker interface whose nested DefaultInstanceHolder offers one shared instance through INSTANCE.
 */
package holder;

public interface ComponentHolder {

    public static final class DefaultInstanceHolder implements ComponentHolder {
        public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
    }
}
