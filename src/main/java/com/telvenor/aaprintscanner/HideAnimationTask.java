/*
 * Runnable that hides the ScanScreen's finger diagram, reached through the CaptureSlots' outer
 * controller, and does nothing when no diagram exists.
 */
package com.telvenor.aaprintscanner;

public final class HideAnimationTask implements Runnable
//**********************************************************
{
public final CaptureController.CaptureSlots outer;
//**********************************************************
public HideAnimationTask(CaptureController.CaptureSlots tgt)
//----------------------------------------------------------
{
    outer = tgt;
}
//**********************************************************
@Override
public void run()
{
    // As in EnterAnimationTask, the cast throws if the screen is not a ScanScreen.
    ScanScreen tgt = (ScanScreen)outer.outer.screen;
    if( tgt.fingerDiagram != null ) tgt.fingerDiagram.hide();
}
}
