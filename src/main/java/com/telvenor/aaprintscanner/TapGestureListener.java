/*
 * Gesture callbacks for the owning ScanMode: a single tap toggles its current selection, sends a
 * Score action to its action handler when one is set, and requests a redraw of the scan view.
 * Down, double-tap and double-tap events are claimed with true, and a long press does nothing.
 */
package com.telvenor.aaprintscanner;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener
//**********************************************************
{
//------------------------------------------------------
public final ScanMode owner;
//------------------------------------------------------
public TapGestureListener(ScanMode tgt1)
//**********************************************************
{
    owner=tgt1;
}
//**********************************************************
@Override
public boolean onDown(MotionEvent event)
//------------------------------------------------------
{
    // GestureDetector delivers the rest of a gesture, onSingleTapUp included, only when onDown
    // returns true.
    return true;
}
//**********************************************************
@Override
public void onLongPress(MotionEvent event)
//------------------------------------------------------
{
    return;
}
//**********************************************************
@Override
public boolean onDoubleTap(MotionEvent event)
//------------------------------------------------------
{
    return true;
}
//**********************************************************
@Override
public boolean onDoubleTapEvent(MotionEvent event)
//------------------------------------------------------
{
    return true;
}
//**********************************************************
@Override
public boolean onSingleTapUp(MotionEvent event)
//------------------------------------------------------
{
    // The selection changes before Score is sent and before the redraw is requested.
    owner.toggleSelection(owner.selection);
    // With no handler the toggle and redraw still happen.
    if(owner.actionHandler!=null)
        owner.actionHandler.dispatchAction(ScanMode.NewSubjectType.Score, null);
    // scanView must be non-null, since it is used with no check.
    owner.scanView.invalidate();
    return true;
}
//**********************************************************
}
