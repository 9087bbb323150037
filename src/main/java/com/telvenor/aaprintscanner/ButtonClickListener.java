/*
 * Click listener that starts the owning ScanMode's capture process whenever the attached view is
 * clicked.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
//**********************************************************
{
public final ScanMode owner;
//------------------------------------------------------
public ButtonClickListener(ScanMode tgt1)
//**********************************************************
{
    owner=tgt1;
}
//**********************************************************
@Override
public void onClick(View view)
//----------------------------------------------------------
{
    // The clicked view is ignored, so the same listener can serve any button that should begin a
    // capture.
    owner.startCapture();											// begin the capture process
}
//**********************************************************
}
