/*
 * Click listener that calls the owning ScanMode's retry on each click of the view it is attached
 * to; the view itself is not inspected.
 */
package com.telvenor.aaprintscanner;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener
//**********************************************************
{
public final ScanMode owner;
//------------------------------------------------------
public RetryClickListener(ScanMode tgt1)
//**********************************************************
{
    owner=tgt1;
}
//**********************************************************
@Override
public void onClick(View view)
//----------------------------------------------------------
{
    owner.retry();
}
//**********************************************************
}
