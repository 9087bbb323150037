/*
 * Watches the preview TextureView's surface: when the texture becomes available it opens the
 * owner's camera and starts preview. Size changes, frame updates and destruction are ignored.
 */
package com.telvenor.aaprintscanner;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener
//**********************************************************
{
    public final CameraController2 owner;
    //------------------------------------------------------
    public PreviewSurfaceListener(CameraController2 tgt1)
    //**********************************************************
    {
        owner = tgt1;
    }
    //**********************************************************
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
    //--------------------------------------------------------------
    {
        // Opening waits for the texture because CameraStateListener.onOpened returns early,
        // building no request or session, when no SurfaceTexture exists.
        owner.openCamera();
        owner.startPreview();
    }
    //**********************************************************
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height)
    //--------------------------------------------------------------
    {

    }
    //**********************************************************
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    //--------------------------------------------------------------
    {
        // Returning false means the TextureView does not release the SurfaceTexture itself;
        // releasing it is left to the caller.
        return false;
    }
    //**********************************************************
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture)
    //--------------------------------------------------------------
    {

    }
    //**********************************************************
}
