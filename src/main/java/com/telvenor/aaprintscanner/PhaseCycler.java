/*
 * Used as a press ticker for an IconButton; each tick moves the static ModeCycle.step shared by
 * all callers, so every instance advances one common counter.
 */
package com.telvenor.aaprintscanner;

public final class PhaseCycler implements IconButton.Ticker
{
    // steps through -2..2 and wraps around
    @Override
    public final void tick()
    {
        int i = ModeCycle.step;

        if (i < 2)
        {
            i += 1;
        }
        else
        {
            i = -2;
        }

        ModeCycle.step = i;
    }
}
