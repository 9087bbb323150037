/*
 * Hosts a legacy android.hardware.Camera preview on a SurfaceView, and the surface lifecycle
 * drives it. surfaceCreated opens and configures the camera, surfaceChanged re-attaches the
 * preview to the holder, and surfaceDestroyed stops the preview and releases the camera.
 * openCamera chooses the picture size, a preview size equal or closest to 1920x1080, a focus mode
 * from a fixed preference order and the highest frame rate, then streams frames into the supplied
 * PreviewCallback. mCamera is the state these callbacks share: it is null until opened and set
 * back to null on destroy. The listener is notified at most once, guarded by the called flag.
 */
package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.relay.CallbackUtils;
import format.MessagePrefix;
import text.StringBuilders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
   
   public interface CameraOpenedListener { }

   public final SurfaceHolder surfaceHolder;
   public final Camera.PreviewCallback previewCallback;
   /**
    * Opened lazily by openCamera and cleared in surfaceDestroyed; surfaceChanged and stopCamera
    * treat null as "no camera open".
    */
   public Camera mCamera;
   public final Object cameraLock = new Object();
   public final Object previewLock = new Object();
   /**
    * Stays null until openCamera has applied a preview size; afterwards it holds the size stored
    * in the parameters.
    */
   public Camera.Size cameraPreviewSize = null;
   /**
    * Once set, later openCamera calls (for example after the surface is recreated) do not notify
    * the listener again.
    */
   public boolean called = false;
   public boolean surfaceCreated = false;
   public final CameraOpenedListener listener;

   public CameraPreview(Context context, Camera.PreviewCallback cb, CameraOpenedListener listener) {
      super(context);

      // The holder belongs to this SurfaceView; the callbacks registered on it below are what open
      // and close the camera.
      surfaceHolder = getHolder();

      // register for callbacks on state of surface
      surfaceHolder.addCallback(this);
      previewCallback = cb;
      this.listener = listener;
   }

   /**
    * Stops frame delivery but leaves the camera open; surfaceDestroyed calls this first and then
    * releases the camera. Clearing the preview callback stops further frames from reaching
    * previewCallback.
    */
   public final void stopCamera(){

      String tag = app.strings.H_2.d(2091661774);
      String method = app.strings.H_2.d(377840575);
      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(2021195974));

      if (mCamera != null) {
         mCamera.stopPreview();
         mCamera.setPreviewCallback(null);
      }

      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1223691403));
   }

   public final void openCamera() {

      String tag = app.strings.H_2.d(1753841703);
      String method = app.strings.H_2.d(527593583);
      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1819773894));
      // Reuses a camera that is already open, so a repeated surfaceCreated does not try to open a
      // second instance.
      if (null == mCamera) {
         mCamera = Camera.open();
      }
      // Camera.open returns null when the device has no back-facing camera; in that case nothing
      // is configured.
      if (mCamera == null) {
         NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1513479831));
         return;
      }
      Camera.Parameters parameters = mCamera.getParameters();
      int orientation = getResources().getConfiguration().orientation;
      String orientationKey = app.strings.H_2.d(242340931);
      // Any orientation other than landscape, including undefined, is treated as portrait: both
      // the display and the picture rotation are turned 90 degrees.
      if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
		   parameters.set(orientationKey, app.strings.H_2.d(411624294));
		   mCamera.setDisplayOrientation(90);
		   parameters.setRotation(90);
	   } else {
		   parameters.set(orientationKey, app.strings.H_2.d(548658429));
		   mCamera.setDisplayOrientation(0);
		   parameters.setRotation(0);
	   }
	   List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
	   Camera.Size picSize = null;
	   // A size replaces the current pick only when it is at least as tall and as wide, so the
	   // result depends on list order. For example, 4000x3000 followed by 4608x2592 keeps
	   // 4000x3000, because the width grows but the height shrinks.
	   for (Camera.Size size : picSizes) {
		   if (picSize == null) picSize = size;
		   else if (size.height >= picSize.height && size.width >= picSize.width)
			   picSize = size;
	   }
	   parameters.setPictureSize(picSize.width, picSize.height);
	   parameters.getPictureSize();
	   List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
	   Camera.Size previewSize = null;
	   // long side over short side of the 1920x1080 target
	   double aspectRatio = (double) 1920 / 1080;
	   List<Camera.Size> exactMatches = new ArrayList<>();
	   List<Camera.Size> closeMatches = new ArrayList<>();
	   List<Camera.Size> inaccurateMatches = new ArrayList<>();
	   String sizeMethod = app.strings.H_2.d(1319864650);
	   String dimensionSeparator = app.strings.H_2.d(1695026100);
	   String chosenPrefix = app.strings.H_2.d(1336611396);
	   String suffix = app.strings.H_2.d(1424221334);
	   String listSeparator = app.strings.H_2.d(2060909679);
	   NativeLib.DebugLog.log(tag, sizeMethod, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(900590518) + aspectRatio);
	   for (int i = 0; i < previewSizes.size(); i++) {
		   // Only the exact 1920x1080 entry short-circuits the search; a 1080x1920 entry falls
		   // through to the ratio buckets below.
		   if (previewSizes.get(i).height == 1080 && previewSizes.get(i).width == 1920) {
			   previewSize = previewSizes.get(i);
			   NativeLib.DebugLog.log(tag, sizeMethod, NativeLib.DebugLog.Level.ApiDebug,
					   StringBuilders.appendAndBuild(new StringBuilder(chosenPrefix).append(previewSize.width)
					   .append(dimensionSeparator), previewSize.height, suffix));
			   break;
		   }
	   }
	   if (previewSize == null) {
		   int index = 0;
		   for (Camera.Size s : previewSizes) {
			   // Each size is normalised to long side over short side so that it compares against
			   // the same ratio as the target.
			   int height = Math.min(s.height, s.width);
			   int width = Math.max(s.height, s.width);
			   double cameraAspectRatio = (double)width / height;
			   // For example, 1280x720 gives 1.7778 and is an exact match, and 854x480 gives
			   // 1.7792 (a difference of 0.0014) and is a close match. 1440x1080 gives 1.3333 and
			   // goes to the inaccurate bucket.
			   if (Math.abs(cameraAspectRatio - aspectRatio) < 0.0001d) {
				   exactMatches.add(s);
			   } else if (Math.abs(cameraAspectRatio - aspectRatio) < 0.025d) {
				   closeMatches.add(s);
			   } else {
				   inaccurateMatches.add(s);
			   }
			   NativeLib.DebugLog.log(tag, sizeMethod, NativeLib.DebugLog.Level.ApiDebug,
					   MessagePrefix.buildMessage(index, height, app.strings.H_2.d(783568726), listSeparator, dimensionSeparator)
					   .append(width).append(app.strings.H_2.d(593559984)).append(cameraAspectRatio).toString());
			   index++;
		   }
		   List<Camera.Size> potentialSizes = null;
		   //Should find a size in here
		   if (exactMatches.size() > 0) {
			   potentialSizes = exactMatches;
		   } else if (closeMatches.size() > 0) {
			   potentialSizes = closeMatches;
		   } else potentialSizes = inaccurateMatches;
		   // -1 marks that no candidate has been scored yet.
		   int minDimen = -1;
		   int candidate = 0;
		   for (Camera.Size s : potentialSizes) {
			   int height = Math.min(s.height, s.width);
			   int width = Math.max(s.height, s.width);
			   // The score is the pixel-area distance from 1920x1080 (2073600 pixels), in either
			   // direction. For example, 1280x720 scores 1152000 and 2560x1440 scores 1612800, so
			   // 1280x720 wins. A strict < keeps the first of any tied sizes.
			   int dimen =  (1920 * 1080) - (s.width * s.height);
			   if (minDimen < 0 || Math.abs(dimen) < minDimen) {
				   minDimen = Math.abs(dimen);
				   previewSize = s;
			   }
			   NativeLib.DebugLog.log(tag, sizeMethod, NativeLib.DebugLog.Level.ApiDebug,
					   StringBuilders.appendAndBuild(MessagePrefix.buildMessage(candidate, height, app.strings.H_2.d(555853527), listSeparator,
					   dimensionSeparator), width, suffix));
			   candidate++;
		   }
		   NativeLib.DebugLog.log(tag, sizeMethod, NativeLib.DebugLog.Level.ApiDebug,
				   StringBuilders.appendAndBuild(new StringBuilder(chosenPrefix).append(previewSize.width)
				   .append(dimensionSeparator), previewSize.height, suffix));
	   }
      parameters.setPreviewSize(previewSize.width, previewSize.height);
      // Read back from the parameters so it holds the frame size that previewCallback will receive
      // once setParameters applies it.
      cameraPreviewSize = parameters.getPreviewSize();
      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug,
    		  StringBuilders.appendAndBuild(new StringBuilder(app.strings.H_2.d(1963991824)).append(cameraPreviewSize.width)
    		  .append(dimensionSeparator), cameraPreviewSize.height, app.strings.H_2.d(2032165943)));
      // Candidate focus modes are tried in a fixed order of preference. The first supported one is
      // used; if none is supported, the camera's current mode is left in place.
      List<String> focusModes = parameters.getSupportedFocusModes();
      if (focusModes.contains(app.strings.H_2.d(1882188231))) {
	      parameters.setFocusMode(app.strings.H_2.d(1882188231));
      } else if (focusModes.contains(app.strings.H_2.d(1909727012))) {
	      parameters.setFocusMode(app.strings.H_2.d(1909727012));
      } else if (focusModes.contains(app.strings.H_2.d(378875810))) {
	      parameters.setFocusMode(app.strings.H_2.d(378875810));
      } else if (focusModes.contains(app.strings.H_2.d(1696827294))){
	      parameters.setFocusMode(app.strings.H_2.d(1696827294));
      } else if (focusModes.contains(app.strings.H_2.d(1756337206))) {
	      parameters.setFocusMode(app.strings.H_2.d(1756337206));
      } else if (focusModes.contains(app.strings.H_2.d(805719514))) {
          parameters.setFocusMode(app.strings.H_2.d(805719514));
      }
      if (parameters.isVideoStabilizationSupported()) {
         parameters.setVideoStabilization(true);
      }
      List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
      // getSupportedPreviewFrameRates can return null; when it does, the frame rate is left
      // unchanged.
      if (null != frameRates) {
         int maxRate = Collections.max(frameRates);
         parameters.setPreviewFrameRate(maxRate);
      }
      // Every change above is only staged in parameters and is applied in this single call; a
      // change made after this line would not take effect.
      mCamera.setParameters(parameters);
      mCamera.setPreviewCallback(previewCallback);
      // A failure to attach the display is only printed, and the listener below is still notified.
      try {
         mCamera.setPreviewDisplay(surfaceHolder);
         mCamera.startPreview();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // The listener is cast to CalibrationViewOpenListener to reach its calibration view. called
      // is set even when the notification throws, so the notification is never retried.
      if (null != listener && !called) {
         CalibrationView.CalibrationViewOpenListener l = (CalibrationView.CalibrationViewOpenListener)listener;
         try {
            l.calibrationView.onMainCameraOpened();
         } catch (Exception ex) {
            NativeLib.DebugLog.log(app.strings.H_2.d(386240714), app.strings.H_2.d(325761699), NativeLib.DebugLog.Level.Error,
                  app.strings.H_2.d(1895326051) + ex.getMessage());
         }
         called = true;
      }
      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1081114331));
   }

   /**
    * Re-attaches the callback and the display to the new holder and restarts the preview. If
    * openCamera never succeeded, it only logs an error.
    */
   public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

      String tag = app.strings.H_2.d(725329126);
      String method = app.strings.H_2.d(738668255);
      if (mCamera == null) {
         NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.Error, app.strings.H_2.d(681690799));
         return;
      }
      NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1244367785));

      try {
         mCamera.setPreviewCallback(previewCallback);
         mCamera.setPreviewDisplay(holder);
         mCamera.startPreview();
      } catch (Exception ex) {
      	 NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.Error,
      	       CallbackUtils.appendExceptionDetails(ex, app.strings.H_2.d(1826154957), new StringBuilder(app.strings.H_2.d(435994040))));
      }
   }

   /**
    * Any exception from openCamera is logged here instead of propagating back into the
    * SurfaceHolder callback.
    */
   public void surfaceCreated(SurfaceHolder holder) {
      String tag = app.strings.H_2.d(1182194497);
      NativeLib.DebugLog.log(tag, app.strings.H_2.d(1229917009), NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(588278918));
      try {
         openCamera();
      } catch (Exception ex) {
         String message = CallbackUtils.appendExceptionDetails(ex, app.strings.H_2.d(302226952), new StringBuilder(app.strings.H_2.d(941209995)));
         NativeLib.DebugLog.log(tag, app.strings.H_2.d(1882029358), NativeLib.DebugLog.Level.Error, message);
      }
   }

   /**
    * Stops the preview before releasing the camera. Nulling mCamera afterwards makes the next
    * surfaceCreated open a fresh camera instead of reusing the released one.
    */
   public void surfaceDestroyed(SurfaceHolder holder) {
      String method = app.strings.H_2.d(1209296763);
      String tag = app.strings.H_2.d(1115188383);
      NativeLib.DebugLog.log(tag, app.strings.H_2.d(1537990181), NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1676559717));

      try {
         stopCamera();

         NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1350318653));

                  if (mCamera != null) {
                     mCamera.release();
                     mCamera = null;
                  }

         NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(2055706207));
      }
      catch (Exception ex) {
         NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.Error,
               CallbackUtils.appendExceptionDetails(ex, app.strings.H_2.d(1633642410), new StringBuilder(app.strings.H_2.d(719874694))));
      }
   }
}
