/*
 * Session-state callback for the owning CameraController2: once a capture session is configured it
 * stores the session on the owner and starts the repeating request; a failed configuration is only
 * logged.
 */
package com.telvenor.aaprintscanner;

import android.hardware.camera2.CameraCaptureSession;

import com.telvenor.aaprintscanner.CaptureController.AppLog;

import strings.DataModel;

public final class CameraSessionListener extends CameraCaptureSession.StateCallback
//**********************************************************
{
public final CameraController2 owner;
//------------------------------------------------------
public CameraSessionListener(CameraController2 tgt1)
//**********************************************************
{
    super();
    owner=tgt1;
}
//**********************************************************
    @Override
    public void onConfigured(CameraCaptureSession session)
    //----------------------------------------------------------
    {
        // If onDisconnected or onError in CameraStateListener cleared cameraDevice before
        // configuration finished, the session is neither stored nor started.
        if(owner.cameraDevice == null) return;
        owner.captureSession = session;
        owner.startRepeatingRequest();
    }
//**********************************************************
    @Override
    public void onConfigureFailed(CameraCaptureSession session)
    //------------------------------------------------------------
    {
        AppLog.log
            (
                DataModel.getString(204176108),
                DataModel.getString(357370061),
                AppLog.LogLevel.Error,
                DataModel.getString(1093803213)
            );
    }
//**********************************************************
}
