/*
 * Runnable that sets the ScanScreen's finger diagram to the Enter animation and shows it; the
 * screen is reached through the CaptureSlots' outer controller.
 */
package com.telvenor.aaprintscanner;

public final class EnterAnimationTask implements Runnable
//**********************************************************
{
public final CaptureController.CaptureSlots outer;
//**********************************************************
public EnterAnimationTask(CaptureController.CaptureSlots tgt)
//----------------------------------------------------------
{
    outer = tgt;
}
//**********************************************************
@Override
public void run()
{
    // The cast throws ClassCastException when the controller's screen is not a ScanScreen.
    ScanScreen tgt = (ScanScreen)outer.outer.screen;

    // Without a diagram the task does nothing.
    if( tgt.fingerDiagram != null )
    {
        tgt.fingerDiagram.setAnimationType(AnimatedView.AnimationType.Enter);
        tgt.fingerDiagram.show(true);
    }
}
}
