/*
 * Touch listener that passes every touch event of its view to the owning ScanMode's
 * gestureDetector and reports the detector's result as whether the event was consumed.
 */
package com.telvenor.aaprintscanner;

import android.view.MotionEvent;
import android.view.View;

public final class ScanTouchListener implements View.OnTouchListener
//**********************************************************
{
public final ScanMode owner;
//------------------------------------------------------
public ScanTouchListener(ScanMode tgt1)
//**********************************************************
{
    owner=tgt1;
}
//**********************************************************
@Override
public boolean onTouch(View view, MotionEvent event)
//----------------------------------------------------------
{
    // gestureDetector is read on each event and must be non-null once touches arrive.
    return owner.gestureDetector.onTouchEvent(event);
}
//**********************************************************
}
