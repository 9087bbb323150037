package com.telvenor.aaprintscanner;

/**
 * Case numbers of the switches on the SDK's enums: ModeRunnable's switch on the focus outcome
 * (1 no finger, 2 finger gone: the diagram enters again; 3 finger in place).
 */
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$telvenor$aaprintscanner$FocusOutcome = new int[FocusOutcome.values().length];

    static {
        $SwitchMap$com$telvenor$aaprintscanner$FocusOutcome[FocusOutcome.Background.ordinal()] = 1;
        $SwitchMap$com$telvenor$aaprintscanner$FocusOutcome[FocusOutcome.FingerExit.ordinal()] = 2;
        $SwitchMap$com$telvenor$aaprintscanner$FocusOutcome[FocusOutcome.FingerFgRate.ordinal()] = 3;
    }

    private EnumSwitchMaps() {
    }
}
