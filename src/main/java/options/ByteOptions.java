/*
 * Options subclass with a byte array that callers assign after construction; it is null until
 * then.
 */
package options;

public final class ByteOptions extends Options {

    public byte[] data;

    public ByteOptions(final boolean isValidKey, final OptionPresets options) {
        super(isValidKey, options);
    }
}
