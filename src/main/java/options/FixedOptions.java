/*
 * Options whose key flag is always false, holding the bytes returned by ArrayUtils.copy at
 * construction.
 */
package options;

public final class FixedOptions extends Options {

    public final byte[] data;

    public FixedOptions(final OptionPresets options, final byte[] bytes) {
        super(false, options);
        this.data = util.ArrayUtils.copy(bytes);
    }

}
