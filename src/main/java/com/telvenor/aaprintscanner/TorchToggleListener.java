/*
 * Torch callback that stores the new on or off state in TorchController.torchOn and reapplies
 * ActivityHandler's torch mode; nothing happens while mTorchMode is null.
 */
package com.telvenor.aaprintscanner;

public final class TorchToggleListener implements ActivityHandler.TorchController.TorchListener
//**********************************************************
{
public void onTorchChanged(boolean state)
//--------------------------------------------------------------------------
{
    if(ActivityHandler.mTorchMode != null)
    {
        // In both branches torchOn is written first and apply is called after it.
        if(!state)
        {
            ActivityHandler.TorchController.torchOn = false;
            ActivityHandler.mTorchMode.apply();
        }
        else
        {
            ActivityHandler.TorchController.torchOn = true;
            ActivityHandler.mTorchMode.apply();
        }
    }
}
//**********************************************************
}
