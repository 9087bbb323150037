/*
 * Feeds camera2 capture results into a shared CameraController2. Both partial and completed
 * results go through handleCaptureResult, which copies each reported flash, focus-distance, AF, AE
 * and AWB value into controller fields and keeps the detection bounds' crop aspect ratio current.
 * It then drives the controller's focus state while that state is Focusing. After a failed or
 * timed-out focus it clears the request time and calls restartFocus, so this callback and the
 * controller share the focus state, scan flag and timing fields.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.strings.StringTable;
import text.DurationFormatter;

/**
 * A camera capture session callback. This can be used for focus
 * and exposure.
 */
public final class FocusCaptureCallback
  extends CameraCaptureSession.CaptureCallback
{
  // Instance fields
  /**
   * The owner.
   */
  public final CameraController2 controller;
  
  // Constructors
  /**
   * Constructor.
   * @param cc The camera controller interface
   */
  public FocusCaptureCallback(final CameraController2 cc)
  {
    super();
    this.controller = cc;
  }

  // Public methods
  /**
   * Handle a capture result.
   * @param partialResult is the capture result to handle.
   */
  @SuppressWarnings("boxing")
  public final void handleCaptureResult(final CaptureResult partialResult)
  {
    final CaptureManager.DebugLog.LogLevel level = CaptureManager.DebugLog.LogLevel.ApiDebug;
    // Read once, so the focus-event logs and the scan timeout below all measure against the same
    // instant.
    final long time = System.currentTimeMillis();
    final String logModule = StringTable.decode(30556);
    final String logMethod = StringTable.decode(30557);
    CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30558));
    // The entry message is logged even for a null result, but nothing else happens then.
    if (partialResult == null)
    {
      return;
    }
    final Integer afState = partialResult.get(CaptureResult.CONTROL_AF_STATE);
    final Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
    final Integer awbState = partialResult.get(CaptureResult.CONTROL_AWB_STATE);
    final Integer lensState = partialResult.get(CaptureResult.LENS_STATE);
    final Rect crop = partialResult.get(CaptureResult.SCALER_CROP_REGION);
    final Float fd = partialResult.get(CaptureResult.LENS_FOCUS_DISTANCE);
    final Integer flash = partialResult.get(CaptureResult.FLASH_MODE);
    final DetectionBounds bounds =
      this.controller.detectionBounds;
    if (bounds != null)
    {
      // Recomputes the width-to-height ratio only when the crop differs from the one last stored;
      // for example, a 4000 by 3000 crop gives a scale of about 1.333.
      if ((crop != null) && (DetectionBounds.rectsEqual(crop, bounds.previousBounds) == false))
      {
        bounds.previousBounds = crop;
        bounds.scale = (float)crop.width() / (float)crop.height();
      }
      CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30559));
    }
    // Each controller field is updated only when this result reports the key, so a partial result
    // that lacks it keeps the previous value.
    if (flash != null)
    {
      this.controller.flashMode = flash;
    }
    if (fd != null)
    {
      this.controller.focusDistance = fd;
      FpNativeLib.logFd(fd, System.currentTimeMillis());
    }
    if (afState != null)
    {
      this.controller.afState = afState;
    }
    // Logged after the new AF state is stored but before AE and AWB, so those two still show their
    // earlier values at this point.
    this.controller.logState(StringTable.decode(30560));
    if (aeState != null)
    {
      this.controller.aeState = aeState;
    }
    if (awbState != null)
    {
      this.controller.awbState = awbState;
    }
    switch (this.controller.focusState)
    {
      case Previewing:
      {
        CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30574));
        break;
      }
        
      case Focusing:
      {
        CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30562));
        FpNativeLib.logFd(FpNativeLib.FocusEventType.Focusing, System.currentTimeMillis());
        // In manual mode focus is judged by lens movement; otherwise it is judged by the AF state.
        if (this.controller.focusMode == CameraController2.FocusMode.Manual)
        {
          if (lensState == null)
          {
            CaptureManager.DebugLog.log(logModule, logMethod, CaptureManager.DebugLog.LogLevel.Error, StringTable.decode(30563));
          }
          else if (lensState.intValue() == 0)
          {
            // Lens state 0 is camera2's LENS_STATE_STATIONARY, so a lens at rest counts as
            // focused.
            this.controller.focusState = BrandGroups.Focused;
            CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30564));
          }
          else
          {
            // Only nonzero lens states reach here; 1 is logged with a fixed label and any other
            // value as its number.
            CaptureManager.DebugLog.log(logModule, logMethod, level,
              new StringBuilder(StringTable.decode(30565)).append(lensState.intValue() == 0 ? StringTable.decode(30567) : (lensState.intValue() == 1 ? StringTable.decode(30566) : Integer.toString(lensState.intValue()))).
                toString());
          }
        }
        else
        {
          if (afState == null)
          {
            CaptureManager.DebugLog.log(logModule, logMethod, CaptureManager.DebugLog.LogLevel.Error, StringTable.decode(30568));
          }
          else
          {
            CaptureManager.DebugLog.log(logModule, logMethod, level, new StringBuilder(StringTable.decode(30569)).append(afState).toString());
            // AF states 4 and 2 are camera2's FOCUSED_LOCKED and PASSIVE_FOCUSED.
            if ((afState.intValue() == 4) || (afState.intValue() == 2))
            {
              this.controller.focusState = BrandGroups.Focused;
              CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30570));
              FpNativeLib.logFd(FpNativeLib.FocusEventType.Focused, time);
            }
            // 5 and 6 are NOT_FOCUSED_LOCKED and PASSIVE_UNFOCUSED; the request time is cleared
            // before restartFocus runs.
            if ((afState.intValue() == 5) || (afState.intValue() == 6))
            {
              this.controller.focusState = BrandGroups.NotFocused;
              CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30571));
              FpNativeLib.logFd(FpNativeLib.FocusEventType.NotFocused, time);
              this.controller.focusRequestTime = 0;
              this.controller.restartFocus();
            }
            // 1 and 3 are ACTIVE_SCAN and PASSIVE_SCAN. For example, with a scan start at 1000 ms,
            // a timeout of 3000 and a result at 4200, tfcd is 3200, so focus is marked NotFocused
            // and restarted.
            if ((afState.intValue() == 1) || (afState.intValue() == 3))
            {
              // Give up on focusing once scanning has lasted past the timeout
              if (this.controller.focusScanning)
              {
                final long tfcd = time - this.controller.focusScanStart;
                if (tfcd >= this.controller.focusScanTimeout)
                {
                  final String msg = DurationFormatter.format(tfcd, StringTable.decode(30572), StringTable.decode(30573));
                  CaptureManager.DebugLog.log(logModule, logMethod, level, msg);
                  this.controller.focusState = BrandGroups.NotFocused;
                  this.controller.focusRequestTime = 0;
                  this.controller.restartFocus();
                }
              }
              else
              {
                // The first scanning result only records when scanning began; the timeout is
                // checked from the next one on.
                this.controller.focusScanning = true;
                this.controller.focusScanStart = time;
              }
            }
            else
            {
              // Any AF state that is not scanning clears the flag, so the next scan opens a fresh
              // timeout window.
              this.controller.focusScanning = false;
            }
          }
        }
        break;
      }
        
      case Focused:
      {
        CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30561));
        break;
      }
        
      // Any other focus state, including NotFocused, changes nothing here.
      default:
      {
        break;
      }
        
    }
    CaptureManager.DebugLog.log(logModule, logMethod, level, StringTable.decode(30575));
  }
  
  // Public methods (overridden from parent classes)
  @Override
  public final void onCaptureCompleted(final CameraCaptureSession session,
    final CaptureRequest request, final TotalCaptureResult result)
  {
    super.onCaptureCompleted(session, request, result);
    // TotalCaptureResult is a CaptureResult, so completed and partial results share one handler.
    this.handleCaptureResult(result);
  }

  @Override
  public final void onCaptureProgressed(final CameraCaptureSession session,
    final CaptureRequest request, final CaptureResult partialResult)
  {
    super.onCaptureProgressed(session, request, partialResult);
    this.handleCaptureResult(partialResult);
  }
}
