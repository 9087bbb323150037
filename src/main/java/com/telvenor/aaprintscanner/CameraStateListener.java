/*
 * Device-state callback for CameraController2. When the camera opens, it stores the device and
 * builds a preview capture request aimed at the preview texture and, when present, the owner's
 * ImageReader. It then asks for a capture session whose setup is handled by a new
 * CameraSessionListener. Disconnect and error both close the camera and clear the owner's
 * cameraDevice; a session configured after that is then neither stored nor started.
 */
package com.telvenor.aaprintscanner;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.view.Surface;

import com.telvenor.aaprintscanner.CaptureController.AppLog;

import strings.DataModel;

import java.util.ArrayList;
import java.util.List;

public final class CameraStateListener extends CameraDevice.StateCallback
//**********************************************************
{
//--------------------------------------------------------------------------
public final CameraController2 owner;
//**********************************************************
public CameraStateListener(CameraController2 tgt1)
//--------------------------------------------------------------------------
{
    super();
    owner=tgt1;
}
//**********************************************************
@Override
public void onOpened(CameraDevice goodCamera)
//--------------------------------------------------------------------------
{
    // Stored before the texture check, so the device is kept even when no preview can be built.
    owner.cameraDevice = goodCamera;
    try
    {
        SurfaceTexture texture = owner.textureView.getSurfaceTexture();
        // Without a SurfaceTexture yet, the camera stays open with no request and no session.
        if( texture == null ) return;
        // The buffer takes previewView's current size, e.g. a 1080x1920 view yields 1080x1920
        // buffers.
        texture.setDefaultBufferSize(owner.previewView.getWidth(), owner.previewView.getHeight());
        Surface previewSurface = new Surface(texture);
        owner.requestBuilder = owner.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        owner.requestBuilder.addTarget(previewSurface);
        List<Surface> surfaces = new ArrayList<>();
        surfaces.add(previewSurface);
        ImageReader reader = owner.imageReader;
        // camera2 requires every request target to be one of the session's outputs, so the reader
        // surface is added both to the request and to the surface list.
        if( reader != null )
        {
            owner.requestBuilder.addTarget(reader.getSurface());
            surfaces.add(owner.imageReader.getSurface());
        }
        // Session callbacks are delivered on the owner's handler.
        owner.cameraDevice.createCaptureSession(surfaces, new CameraSessionListener(owner), owner.handler);
    }
    catch(CameraAccessException ex )
    {
        // An access failure is only logged; the device stays stored with no session.
        AppLog.log
            (
                DataModel.getString(1089224527),
                DataModel.getString(817884597),
                AppLog.LogLevel.Error,
                DataModel.getString(1800947228) + ex.getMessage()
            );
    }
}
//**********************************************************
@Override
public void onDisconnected(CameraDevice camera)
//--------------------------------------------------------------------------
{
    camera.close();
    owner.cameraDevice = null;
}
//**********************************************************
@Override
public void onError(CameraDevice camera, int error)
//--------------------------------------------------------------------------
{
    camera.close();
    owner.cameraDevice = null;
}
//**********************************************************
}
