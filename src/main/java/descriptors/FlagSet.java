/*
 * Small set of mask values: each subclass is a singleton that returns one int from getMask, and
 * toString prints only the subclass name.
 */
package descriptors;

public abstract class FlagSet {
    public abstract int getMask();

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }

    public static final class EmptyMask extends FlagSet {
        public static final EmptyMask INSTANCE = new EmptyMask();

        @Override
        public final int getMask() {
            return 0;
        }
    }

    public static final class DefaultMask extends FlagSet {
        public static final DefaultMask INSTANCE = new DefaultMask();
        public static final int MASK;

        @Override
        public final int getMask() {
            return MASK;
        }

        static {
            ConfigButton.ConfigButtonListener configButtonListener = ConfigButton.listener;
            // These getClass calls throw NullPointerException only if listener is null; the flags
            // themselves are read from static fields.
            configButtonListener.getClass();
            int i = ConfigButton.allFlags;
            configButtonListener.getClass();
            // Example: allFlags 0b1111, writeFlag 0b0010 and executeFlag 0b0100 would give MASK
            // 0b1001.
            int i2 = ConfigButton.writeFlag;
            configButtonListener.getClass();
            // All flags except the write and execute ones.
            MASK = (~(i2 | ConfigButton.executeFlag)) & i;
        }
    }
}
