/*
 * Defines eighteen shared preset constants: six built with true and twelve with false. The true
 * branch creates a ChannelOption and a Pool and reads the current thread's ThreadLocalHolder
 * value; the false branch creates a Buffer2 of 128 and Queue2 objects of 256 and 512. No fields
 * keep any of these, so the presets differ only by identity and are compared by reference. All
 * constructors run during class initialization, so a failure in any of them makes the class
 * unusable.
 */
package options;

import config.Option;

import config.ThreadLocalHolder;

import buffers.Buffer2;
import io.netty.channel.ChannelOption;
import buffers.Pool;
import buffers.Queue2;

public final class OptionPresets implements Option {

    public static final OptionPresets presetA = new OptionPresets(false);
    public static final OptionPresets presetB = new OptionPresets(false);
    public static final OptionPresets presetC = new OptionPresets(false);
    public static final OptionPresets presetD = new OptionPresets(false);
    public static final OptionPresets presetE = new OptionPresets(false);
    public static final OptionPresets presetF = new OptionPresets(false);
    public static final OptionPresets presetG = new OptionPresets(false);
    public static final OptionPresets presetH = new OptionPresets(false);
    public static final OptionPresets presetI = new OptionPresets(false);

    /**
     * These three, and presetP to presetR, take the branch that touches the thread-local value.
     */
    public static final OptionPresets presetJ = new OptionPresets(true);
    public static final OptionPresets presetK = new OptionPresets(true);
    public static final OptionPresets presetL = new OptionPresets(true);

    public static final OptionPresets presetM = new OptionPresets(false);
    public static final OptionPresets presetN = new OptionPresets(false);
    public static final OptionPresets presetO = new OptionPresets(false);

    public static final OptionPresets presetP = new OptionPresets(true);
    public static final OptionPresets presetQ = new OptionPresets(true);
    public static final OptionPresets presetR = new OptionPresets(true);

    public OptionPresets(final boolean isProcessName) {
        if (isProcessName) {
            new ChannelOption();
            new Pool();
            // Throws NullPointerException if the holder has no value for the initializing thread,
            // which would fail class initialization.
            ThreadLocalHolder.local.get().getClass();
        } else {
            new Buffer2(128);
            new Queue2(256);
            new Queue2(512);
        }

    }

}
