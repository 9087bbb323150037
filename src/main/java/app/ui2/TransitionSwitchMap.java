/*
 * At class load, builds a table indexed by TransitionType ordinal whose entries are case numbers 1
 * to 7. For example, FADE_IN maps to 3 whatever its ordinal is.
 */
package app.ui2;

// Maps TransitionType ordinals to the case numbers used by switch statements.
public final class TransitionSwitchMap {
    public static final int[] $SwitchMap$app$ui2$TransitionType;

    static {
        // The array is sized from values() so every ordinal fits. A constant not set below keeps
        // 0, which no case uses.
        int[] ordinals = new int[TransitionType.values().length];
        // Each entry has its own try block, so a NoSuchFieldError for a constant the enum lacks at
        // run time leaves the other entries in place.
        try {
            ordinals[TransitionType.PUSH_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.PUSH_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.FADE_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.FADE_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.MODAL_IN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.MODAL_OUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TransitionType.NONE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$TransitionType = ordinals;
    }
}
