package com.telvenor.aaprintscanner;

import android.hardware.camera2.CameraCaptureSession;

import app.strings.StringTable;

/**
 * The state callback for the session.
 *
 */
public final class SessionStateCallback
  extends CameraCaptureSession.StateCallback
{
  // Instance fields
  /**
   * The camera.
   */
  public final CameraController2 camera;

  // Constructors
  /**
   * @param camera is the camera for which a callback has to be
   * installed.
   */
  public SessionStateCallback(final CameraController2 camera)
  {
    super();
    this.camera = camera;
  }

  // Public methods (overridden from parent classes)
  /**
   * Logs the configuration failure.
   * @param session is the object triggering the event.
   */
  @Override
  public final void onConfigureFailed(final CameraCaptureSession session)
  {
    // Only logs the failure; captureSession keeps its previous value and no retry is made.
    CaptureManager.DebugLog.log(StringTable.decode(8503), StringTable.decode(8504), CaptureManager.DebugLog.LogLevel.Error, StringTable.decode(8502));
  }

  /**
   * Stores the session and starts the preview while a camera device is set.
   * @param session the configured camera capture session.
   */
  @Override
  public final void onConfigured(final CameraCaptureSession session)
  {
    // If the camera device was cleared before configuration finished, the session is neither
    // stored nor used. The session is stored before startPreview runs.
    if (this.camera.cameraDevice == null)
    {
      return;
    }
    this.camera.captureSession = session;
    this.camera.startPreview();
  }
}
