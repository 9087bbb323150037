/*
 * Receives camera2 capture results, partial and completed, and copies their focus, exposure, white
 * balance, flash, focus distance and crop values into the owning CameraController2. It then
 * advances the owner's focusState: while Focusing, manual mode treats a stationary lens as
 * focused, and auto mode maps the autofocus state to Focused or NotFocused and enforces a scan
 * timeout using the owner's timerRunning, timerStart and timeoutMs fields. Each NotFocused outcome
 * zeroes unfocusedSince and calls resetFocus on the owner. Both callbacks share one handler, so
 * one frame can be processed twice, once partially and once in full.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.telvenor.aaprintscanner.CaptureController.AppLog;

import strings.DataModel;

public final class CameraCaptureListener extends CameraCaptureSession.CaptureCallback
//**********************************************************
{
/**
 * Controller whose fields this listener reads and writes; the listener keeps no state of its own.
 */
public final CameraController2 owner;
//------------------------------------------------------
public CameraCaptureListener(CameraController2 tgt1)
//**********************************************************
{
    super();
    owner=tgt1;
}
//**********************************************************

@Override
public void onCaptureProgressed
(
    CameraCaptureSession session,
    CaptureRequest request,
    CaptureResult partialResult
)
//----------------------------------------------------------
{
    super.onCaptureProgressed(session, request, partialResult);
    // A partial result may lack any key; get then returns null, and the null checks below keep the
    // owner's earlier values for such keys.
    handleCaptureResult(partialResult);
}
//**********************************************************

@Override
public void onCaptureCompleted
(
    CameraCaptureSession session,
    CaptureRequest request,
    TotalCaptureResult result
)
//----------------------------------------------------------
{
    super.onCaptureCompleted(session, request, result);
    // Completed results go through the same handler, so a frame that already produced partial
    // results updates the owner again.
    handleCaptureResult(result);
}
//**********************************************************
public void handleCaptureResult(CaptureResult partialResult )
//----------------------------------------------------------
{
    Rect rect;
    float distance;
    Float minFd;
    Integer fm;
    Integer   afState0;
    Integer   aeState0;
    Integer   awbState0;
    Integer   lsState0;
    // Taken once at entry, so the Focused and NotFocused events and the timeout check in this call
    // share one time; the focus distance log takes a fresh reading.
    long      currentTime = System.currentTimeMillis();
    // Logged before the null check, so even a null result is recorded.
    AppLog.log
    (
        DataModel.getString(1414504099),
        DataModel.getString(1116373531),
        AppLog.LogLevel.ApiDebug,
        DataModel.getString(1290983915)
    );
    // A null result leaves every owner field unchanged.
    if( partialResult == null ) return;
    // All values are read into boxed types so missing keys can be told apart from real values.
    afState0    = partialResult.get(CaptureResult.CONTROL_AF_STATE);
    aeState0    = partialResult.get(CaptureResult.CONTROL_AE_STATE);
    awbState0   = partialResult.get(CaptureResult.CONTROL_AWB_STATE);
    lsState0    = partialResult.get(CaptureResult.LENS_STATE);
    rect        = partialResult.get(CaptureResult.SCALER_CROP_REGION);
    minFd       = partialResult.get(CaptureResult.LENS_FOCUS_DISTANCE);
    fm          = partialResult.get(CaptureResult.FLASH_MODE);
    if(owner.focusRegion!=null)
    {
        if(rect!=null)
        {
            // The crop and its width-to-height aspect are replaced only when the rect differs,
            // e.g. a 4000x3000 crop gives aspect 1.333; nothing is updated when the owner has no
            // focusRegion.
            if(!FocusRegion.sameRect(rect, owner.focusRegion.rect)) {  // sensor crop changd
                owner.focusRegion.rect=rect;
                owner.focusRegion.aspect = (float) rect.width() / (float) rect.height();
            }
        }
        // Logged whenever a focusRegion exists, whether or not the crop changed.
        AppLog.log
        (
            DataModel.getString(1414504099),
            DataModel.getString(1116373531),
            AppLog.LogLevel.ApiDebug,
            DataModel.getString(419278874)
        );
    }
    if(fm!=null)
        owner.flashMode=fm;
    if(minFd!=null)
    {
        // The distance is unboxed, kept on the owner and sent to the native log with the time of
        // this call.
        distance = minFd;
        owner.focusDistance=distance;
        FpNativeLib.logFd(distance, System.currentTimeMillis());
    }
    if( afState0 != null )
        owner.afState = afState0;
    owner.logEvent(DataModel.getString(1747234098));
    if( aeState0 != null ) owner.aeState=aeState0;
    if( awbState0 != null ) owner.awbState=awbState0;
    // Only Previewing, Focusing and Focused have branches; any other state, such as NotFocused,
    // keeps just the field copies made above.
    switch(owner.focusState)
    {
    case Previewing:
        AppLog.log
        (
            DataModel.getString(1414504099),
            DataModel.getString(1116373531),
            AppLog.LogLevel.ApiDebug,
            DataModel.getString(1375641964)
        );
        break;
    case Focusing:
        AppLog.log
        (
            DataModel.getString(1414504099),
            DataModel.getString(1116373531),
            AppLog.LogLevel.ApiDebug,
            DataModel.getString(1620655872)
        );
        // Sent on every result while Focusing, so the native log receives a Focusing event per
        // frame until the state leaves Focusing.
        FpNativeLib.logFd(FpNativeLib.FocusEvent.Focusing, System.currentTimeMillis());
        // In manual mode the lens state, not the autofocus state, decides; a missing lens state is
        // logged as an error and focusState stays Focusing.
        if(owner.focusMode==CameraController2.CameraMode.Manual ) //**** manual mode focus handling
        {
            if( lsState0 == null )
                AppLog.log
                (
                    DataModel.getString(1414504099),
                    DataModel.getString(1116373531),
                    AppLog.LogLevel.Error,
                    DataModel.getString(887264690)
                );
            else
            {
                // A stationary lens ends focusing; a moving lens keeps Focusing and the next
                // result checks again.
                if( lsState0 == CaptureResult.LENS_STATE_STATIONARY )
                {
                    owner.focusState = FocusState.Focused;
                    AppLog.log
                    (
                        DataModel.getString(1414504099),
                        DataModel.getString(1116373531),
                        AppLog.LogLevel.ApiDebug,
                        DataModel.getString(157470713)
                    );
                }
                else
                {
                    // Logs the lens state as a word for moving, or as its raw number for any other
                    // value.
                    AppLog.log
                    (
                        DataModel.getString(1414504099),
                        DataModel.getString(1116373531),
                        AppLog.LogLevel.ApiDebug,
                        DataModel.getString(905015515) +
                        ( lsState0 == CaptureResult.LENS_STATE_STATIONARY ? DataModel.getString(572458325) :
                        ( lsState0 == CaptureResult.LENS_STATE_MOVING ? DataModel.getString(1368371084) : Integer.toString(lsState0)))
                    );
                }
            }
        }
        else                 //**** auto mode focus handling
        {
            // In auto mode a missing autofocus state is logged as an error and focusState is left
            // as it is.
            if( afState0 == null )
            {
                AppLog.log
                (
                    DataModel.getString(1414504099),
                    DataModel.getString(1116373531),
                    AppLog.LogLevel.Error,
                    DataModel.getString(578984034)
                );
            }
            else
            {
                AppLog.log
                (
                    DataModel.getString(1414504099),
                    DataModel.getString(1116373531),
                    AppLog.LogLevel.ApiDebug,
                    DataModel.getString(1513230352) + afState0
                );
                // Locked or passive focus means Focused, with a Focused event for the native log;
                // the three checks below test distinct states, so at most one of them matches a
                // result.
                if( afState0 == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                    afState0 == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED )
                {
                    owner.focusState = FocusState.Focused;
                    AppLog.log
                    (
                        DataModel.getString(1414504099),
                        DataModel.getString(1116373531),
                        AppLog.LogLevel.ApiDebug,
                        DataModel.getString(1582691990)
                    );
                    FpNativeLib.logFd(FpNativeLib.FocusEvent.Focused, currentTime);
                }
                // A failed lock or a passive unfocused state sets NotFocused, zeroes
                // unfocusedSince and calls resetFocus so focusing starts again.
                if( afState0 == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED ||
                    afState0 == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED )
                {
                    owner.focusState      = FocusState.NotFocused;
                    AppLog.log
                    (
                        DataModel.getString(1414504099),
                        DataModel.getString(1116373531),
                        AppLog.LogLevel.ApiDebug,
                        DataModel.getString(2104910367)
                    );
                    FpNativeLib.logFd(FpNativeLib.FocusEvent.NotFocused, currentTime);
                    owner.unfocusedSince  = 0;
                    owner.resetFocus();
                }
                // The first scanning result starts the timer; later ones measure from timerStart.
                // Example: timeoutMs 3000, timerStart 1000, currentTime 4200 gives diff 3200,
                // which is at least 3000, so focusing is abandoned.
                if( afState0 == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN ||
                    afState0 == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN )
                {
                    if( owner.timerRunning )
                    {
                        long diff = currentTime - owner.timerStart;
                        if( diff >= owner.timeoutMs )
                        {
                            AppLog.log
                            (
                                DataModel.getString(1414504099),
                                DataModel.getString(1116373531),
                                AppLog.LogLevel.ApiDebug,
                                DataModel.getString(1047387751) + diff + DataModel.getString(248635195)
                            );
                            // A timeout is handled like a failed lock, but no NotFocused event
                            // reaches the native log.
                            owner.focusState      = FocusState.NotFocused;
                            owner.unfocusedSince  = 0;
                            owner.resetFocus();
                        }
                    }
                    else
                    {
                        owner.timerRunning = true;
                        owner.timerStart = currentTime;
                    }
                }
                else
                    owner.timerRunning = false;
            }
        }
        break;
    // This branch only logs; nothing in this listener moves focusState out of Focused.
    case Focused:
        AppLog.log
        (
            DataModel.getString(1414504099),
            DataModel.getString(1116373531),
            AppLog.LogLevel.ApiDebug,
            DataModel.getString(1818449456)
        );
        break;
    }
    // Exit log, reached on every non-null result whatever branch ran.
    AppLog.log
    (
        DataModel.getString(1414504099),
        DataModel.getString(1116373531),
        AppLog.LogLevel.ApiDebug,
        DataModel.getString(717090909)
    );
}
}
