package factory;

/**
 * Holder of AbstractBcCodec.cachedFactory's type; nothing reads or sets the field.
 */
public final class FactoryHolder {

    public interface Factory {
    }
}
