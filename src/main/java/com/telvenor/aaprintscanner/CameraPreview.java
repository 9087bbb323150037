/*
 * A SurfaceView that owns the device camera through the android.hardware.Camera API and ties it to
 * the surface lifecycle. surfaceCreated opens and configures the camera, surfaceChanged restarts
 * the preview on the new surface, and surfaceDestroyed stops and releases it. openCamera chooses
 * the rotation, picture size, preview size, focus mode and frame rate, then starts the preview
 * feeding frames to the given callback. On the first open it also sets up native detection and
 * notifies the listener. The camera field is shared by the flash, focus-distance and autofocus
 * code, and flashLock and focusLock guard the flash and autofocus flags.
 */
package com.telvenor.aaprintscanner;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import text.StringBuilders;
import format.MessagePrefix;
import com.telvenor.aaprintscanner.CaptureController.AppLog;
import app.relay.CallbackUtils;
import app.strings.NativeCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
   public static final int DEFAULT_INDEX = 0;

   public final SurfaceHolder holder;
   /**
    * Null until openCamera succeeds and null again after releaseCamera. Every method here that
    * uses this field checks it for null first.
    */
   public Camera camera;
   public final Camera.PreviewCallback previewCallback;
   /**
    * Filled by the autofocus callback in Camera.Parameters index order: near at 0, optimal at 1,
    * far at 2.
    */
   public final float[] focusDistances = new float[3];
   /**
    * Set by openCamera to the size the parameters report back after the preview size is chosen.
    * Stays null before the first successful open.
    */
   public Camera.Size previewSize = null;
   /**
    * Set inside the listener branch of openCamera, so native detection setup and
    * onMainCameraOpened run at most once per view. It stays false while no listener is given.
    */
   public boolean mainCameraOpened = false;
   public final CameraEventListener listener;

   public CameraPreview(Activity context, Camera.PreviewCallback previewCallback, CameraEventListener listener)
   {
      super(context);

      holder = getHolder();
      // Only registers for surface callbacks; the camera itself is opened later, when
      // surfaceCreated fires.
      holder.addCallback(this);
      this.previewCallback = previewCallback;
      this.listener = listener;
   }

   public interface CameraEventListener
   {
      void onMainCameraOpened();
   }

   /**
    * The last state passed to setFlashEnabled. It is recorded even when the camera offers no flash
    * modes.
    */
   public boolean flashOn = false;
   public final Object flashLock = new Object();

   /**
    * Cleared under focusLock by the autofocus callback after a successful focus run.
    */
   public boolean autoFocusing = false;
   public final Object focusLock = new Object();

   public final void setFlashEnabled(boolean on)
   {
      // With no open camera the request is dropped, and flashOn keeps its old value.
      if (camera == null)
         return;

      synchronized (flashLock)
      {
         this.flashOn = on;

         Camera.Parameters params = camera.getParameters();
         List<String> flashModes = params.getSupportedFlashModes();
         // With no flash support the method returns before setParameters, so the camera is
         // untouched while flashOn still holds the request.
         if (flashModes == null)
            return;

         if (flashOn)
         {
            // Two on-modes are tried in order. If neither is supported, the parameters are still
            // written back, with the flash mode unchanged.
            if (flashModes.contains(NativeCore.decode(634577817)))
            {
               params.setFlashMode(NativeCore.decode(1797855461));
            }
            else if (flashModes.contains(NativeCore.decode(279317080)))
            {
               params.setFlashMode(NativeCore.decode(538952094));
            }
         }
         else
         {
            if (flashModes.contains(NativeCore.decode(217830648)))
            {
               params.setFlashMode(NativeCore.decode(1422641403));
            }
         }

         camera.setParameters(params);
      }
   }

   /**
    * Must run on an open or openable camera with the surface holder ready; surfaceCreated is what
    * calls it here. Calling it again reuses the existing camera and applies the whole
    * configuration again.
    */
   public final void openCamera() throws Exception
   {
      String logTag = NativeCore.decode(1213129118);
      String logSection = NativeCore.decode(40831333);
      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(242754794));

      // Camera.open returns null when the device has no back-facing camera, which the next check
      // handles by logging and returning.
      if (camera == null)
         camera = Camera.open();

      if (camera == null)
      {
         AppLog.log(logTag,
                    logSection,
                    AppLog.LogLevel.ApiDebug,
                    NativeCore.decode(1002435375));
         return;
      }

      Camera.Parameters cameraParams = camera.getParameters();

      int orientation = getResources().getConfiguration().orientation;
      String paramKey = NativeCore.decode(1530473680);

      // If not in landscape mode:
      if (orientation != Configuration.ORIENTATION_LANDSCAPE)
      {
         cameraParams.set(paramKey, NativeCore.decode(548036392));

         {
            // In portrait, both the on-screen preview and the rotation stored with pictures are
            // turned 90 degrees; landscape uses 0 for both.
            camera.setDisplayOrientation(90);
         }
         cameraParams.setRotation(90);
      }
      else
      // If in landscape mode:
      {
         cameraParams.set(paramKey, NativeCore.decode(2082236534));
         camera.setDisplayOrientation(0);
         cameraParams.setRotation(0);
      }
      /*
     Set the camera picture size.
     Scan through the available picture sizes on the camera and use the largest.
     */
      Camera.Size maxPictureSize = null;
      List<Camera.Size> cameraPictureSizes = cameraParams.getSupportedPictureSizes();
      for (Camera.Size pictureSize : cameraPictureSizes)
      {
         // A size replaces the current pick only when neither side is smaller. For example, with
         // 1600x1200 picked first, 1920x1080 is skipped because its height 1080 is below 1200.
         if (maxPictureSize == null || (
            pictureSize.height >= maxPictureSize.height &&
            pictureSize.width >= maxPictureSize.width
         ))
         {
            maxPictureSize = pictureSize;
         }
      }
      cameraParams.setPictureSize(maxPictureSize.width, maxPictureSize.height);
      cameraParams.getPictureSize();

      // Now set the preview size of the camera, aiming for 1920x1080.
      int HD_HEIGHT = 1080; // height
      int HD_WIDTH = 1920;  // width
      // -1 marks that no candidate has been scored yet, so the first size in the chosen group
      // seeds the comparison.
      int maxDiff = -1;
      Camera.Size chosenPreviewSize = null;
      List<Camera.Size> cameraPreviewSizes = cameraParams.getSupportedPreviewSizes();

      int smallest;
      int largest;
      double ratio;
      // 1080/1920 = 0.5625. Each size is compared by short side over long side, so 1920x1080 and
      // 1080x1920 give the same ratio.
      double narrowPreview = (double) HD_HEIGHT / HD_WIDTH;

      ArrayList<Camera.Size> perfectSizes = new ArrayList<>();
      ArrayList<Camera.Size> closeSizes = new ArrayList<>();
      ArrayList<Camera.Size> widePortPrevSizes = new ArrayList<>();

      String previewSection = NativeCore.decode(1042677847);
      AppLog.log(logTag,
                 previewSection,
                 AppLog.LogLevel.ApiDebug,
                 NativeCore.decode(365856848) + narrowPreview);

      String widthSuffix = NativeCore.decode(131753674);
      String chosenPrefix = NativeCore.decode(930303448);
      String heightSuffix = NativeCore.decode(161771791);

      // Use the HD preview size directly if the camera supports it.
      for (int i = 0; i < cameraPreviewSizes.size(); i++)
      {
         Camera.Size pSize = cameraPreviewSizes.get(i);

         if (pSize.height == HD_HEIGHT && pSize.width == HD_WIDTH)
         {
            chosenPreviewSize = pSize;
            AppLog.log(logTag,
                       previewSection,
                       AppLog.LogLevel.ApiDebug,
                       StringBuilders.appendAndBuild(new StringBuilder(chosenPrefix).append(chosenPreviewSize.width).append(widthSuffix),
                                              chosenPreviewSize.height,
                                              heightSuffix));
            break;
         }
      }

      if (chosenPreviewSize == null)
      {
         String indexSuffix = NativeCore.decode(1100408792);

         // Sort the preview sizes by how closely their ratio matches the HD ratio.
         for (int i = 0; i < cameraPreviewSizes.size(); i++)
         {
            Camera.Size pSize = cameraPreviewSizes.get(i);

            // Divide the smaller side by the larger one to get the ratio between them.
            smallest = (Math.min(pSize.height, pSize.width));
            largest = (Math.max(pSize.height, pSize.width));
            ratio = (double) smallest / largest;

            // Examples against 0.5625: 1280x720 gives 0.5625 and is perfect. 960x544 gives about
            // 0.5667, within 0.025, so it is close. 1440x1080 gives 0.75 and falls into the last
            // group.
            if (Math.abs(ratio - narrowPreview) < 0.0001)
            {
               perfectSizes.add(pSize);
            }
            else if (Math.abs(ratio - narrowPreview) < 0.025)
            {
               // Preview sizes with a close ratio.
               closeSizes.add(pSize);
            }
            else
            {
               // Preview sizes with other ratios.
               widePortPrevSizes.add(pSize);
            }

            AppLog.log(logTag,
                       previewSection,
                       AppLog.LogLevel.ApiDebug,
                       MessagePrefix.buildMessage(i, smallest, NativeCore.decode(1609346503), indexSuffix, widthSuffix)
                          .append(largest)
                          .append(NativeCore.decode(1382760050))
                          .append(ratio)
                          .toString());
         }

         // Use the best matching list that is not empty.
         ArrayList<Camera.Size> keySizes;

         // Only the best non-empty group is searched, so a close-ratio size is never chosen while
         // any perfect-ratio size exists.
         if (perfectSizes.size() > 0)
         {
            keySizes = perfectSizes;
         }
         else if (closeSizes.size() > 0)
         {
            keySizes = closeSizes;
         }
         else
         {
            keySizes = widePortPrevSizes;
         }

         // Choose the preview size whose number of pixels is closest to 1920x1080.
         // On a draw the earlier size is kept.
         for (int iii = 0; iii < keySizes.size(); iii++)
         {
            Camera.Size size1 = keySizes.get(iii);

            smallest = (Math.min(size1.height, size1.width));
            largest = (Math.max(size1.height, size1.width));

            int numpixels = size1.width * size1.height;

            if (maxDiff < 0)
            {
               maxDiff = Math.abs((1920 * 1080) - numpixels);
               chosenPreviewSize = size1;
            }
            else
            {
               int diff = (1920 * 1080) - numpixels;

               // The strict less-than means an equal distance never replaces the earlier pick.
               if (Math.abs(diff) < maxDiff)
               {
                  maxDiff = Math.abs(diff);
                  chosenPreviewSize = size1;
               }
            }
            AppLog.log(logTag,
                       previewSection,
                       AppLog.LogLevel.ApiDebug,
                       StringBuilders.appendAndBuild(MessagePrefix.buildMessage(iii, smallest, NativeCore.decode(1041389290), indexSuffix, widthSuffix),
                                              largest,
                                              heightSuffix));
         }

         AppLog.log(logTag,
                    previewSection,
                    AppLog.LogLevel.ApiDebug,
                    StringBuilders.appendAndBuild(new StringBuilder(chosenPrefix).append(chosenPreviewSize.width).append(widthSuffix),
                                           chosenPreviewSize.height,
                                           heightSuffix));
      }

      cameraParams.setPreviewSize(chosenPreviewSize.width, chosenPreviewSize.height);
      // Read back from the parameters rather than copied from chosenPreviewSize, so previewSize
      // holds what the parameters report.
      previewSize = cameraParams.getPreviewSize();
      AppLog.log(logTag,
                 logSection,
                 AppLog.LogLevel.ApiDebug,
                 StringBuilders.appendAndBuild(new StringBuilder(NativeCore.decode(1238176142)).append(previewSize.width).append(widthSuffix),
                                        previewSize.height,
                                        NativeCore.decode(929634306)));

      // Focus mode, stabilization and frame rate go into the same parameter object, so a single
      // setParameters call applies everything chosen above.
      applyFocusMode(cameraParams);

      applyCameraSettings(cameraParams);

      camera.setParameters(cameraParams);

      // The frame callback is attached before startPreview, so frames reach it from the start of
      // the preview.
      camera.setPreviewCallback(previewCallback);

      // An IOException here is only printed. openCamera then carries on to the listener step even
      // if the preview did not start.
      try
      {
         camera.setPreviewDisplay(holder);
         camera.startPreview();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      CameraEventListener listener = this.listener;
      if (listener != null && !this.mainCameraOpened)
      {
         // initializeDetect(false) runs before the listener. An exception from either is logged,
         // and mainCameraOpened is still set afterwards, so neither is retried.
         try
         {
            NativeLibHolder.nativeLib.initializeDetect(false);
            listener.onMainCameraOpened();
         }
         catch (Exception e)
         {
            AppLog.log(NativeCore.decode(607609896), NativeCore.decode(237891829), AppLog.LogLevel.Error, NativeCore.decode(1893116357) + e.getMessage());
         }
         this.mainCameraOpened = true;
      }
      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(215651488));
   }

   /**
    * Stops frames and detaches the callback but keeps the camera open. releaseCamera must follow
    * to free the device.
    */
   public final void stopCamera() throws Exception
   {
      String logTag = NativeCore.decode(1941963857);
      String logSection = NativeCore.decode(234266972);
      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(493490819));

      if (camera != null)
      {
         camera.stopPreview();
         camera.setPreviewCallback(null);
      }

      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(1750750287));
   }

   /**
    * Clearing the field after release lets a later openCamera open a fresh camera instead of
    * reusing the released one.
    */
   public final void releaseCamera() throws Exception
   {
      String logTag = NativeCore.decode(531640633);
      String logSection = NativeCore.decode(504158647);
      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(1436395965));

      if (camera != null)
      {
         camera.release();      // release the camera for other applications
         camera = null;
      }

      AppLog.log(logTag, logSection, AppLog.LogLevel.ApiDebug, NativeCore.decode(861410068));
   }

   // Uses the first supported focus mode in order of preference.
   // This method is also called from the autofocus callback.
   public static void applyFocusMode(Camera.Parameters cameraParams)
   {
      // If none of the six candidates is supported, the focus mode is left as the parameters
      // already had it.
      List<String> mSupportedFocusModes = cameraParams.getSupportedFocusModes();

      String focusMode = NativeCore.decode(12381851);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
         return;
      }
      focusMode = NativeCore.decode(2000928563);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
         return;
      }
      focusMode = NativeCore.decode(563160602);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
         return;
      }
      focusMode = NativeCore.decode(258134497);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
         return;
      }
      focusMode = NativeCore.decode(1028657690);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
         return;
      }
      focusMode = NativeCore.decode(2000118646);
      if (mSupportedFocusModes.contains(focusMode))
      {
         cameraParams.setFocusMode(focusMode);
      }
   }

   /**
    * Turns on video stabilization where supported and selects the highest supported preview frame
    * rate. The frame rate is left unchanged when the camera returns no list.
    */
   public static void applyCameraSettings(Camera.Parameters cameraParams)
   {
      if (cameraParams.isVideoStabilizationSupported())
      {
         cameraParams.setVideoStabilization(true);
      }

      List<Integer> frameRates = cameraParams.getSupportedPreviewFrameRates();
      if (frameRates != null)
      {
         Integer max = Collections.max(frameRates);
         cameraParams.setPreviewFrameRate(max);
      }
   }

   /**
    * Returns the optimal focus distance the camera reports. It returns -2 when there is no open
    * camera or no parameters, and the array starts at -2 for every slot.
    */
   public final float getFocusDistance()
   {
      float[] distances = {-2f, -2f, -2f};

      if (camera == null)
         return -2f;

      Camera.Parameters cameraParams = camera.getParameters();

      if (cameraParams == null)
         return -2f;

      // Fills all three slots in place. Near, optimal and far are logged before the optimal value
      // is returned.
      cameraParams.getFocusDistances(distances);

      String separator = NativeCore.decode(425999995);
      AppLog.log(NativeCore.decode(741800583), NativeCore.decode(473866460), AppLog.LogLevel.ApiDebug, NativeCore.decode(1493036753) + distances[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX] + separator + distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX] + separator + distances[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX] + NativeCore.decode(525901973));

      return distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX];
   }

   @Override
   public final void surfaceCreated(SurfaceHolder surfaceHolder)
   {
      // Any error from openCamera is logged, not rethrown. The camera may then stay null, which
      // surfaceChanged reports as an error.
      String logTag = NativeCore.decode(324620496);
      AppLog.log(logTag, NativeCore.decode(1444310104), AppLog.LogLevel.ApiDebug, NativeCore.decode(1347777094));

      try
      {
         openCamera();
      }
      catch (Exception e)
      {
         AppLog.log(logTag,
                    NativeCore.decode(1290697191),
                    AppLog.LogLevel.Error,
                    CallbackUtils.appendExceptionDetails(e, NativeCore.decode(2096980665), new StringBuilder(NativeCore.decode(826654355))));
      }
   }

   @Override
   public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h)
   {
      String logSection = NativeCore.decode(514532315);
      String logTag = NativeCore.decode(1622268017);

      // Without an open camera there is nothing to restart, so it logs an error and returns.
      if (camera == null)
      {
         AppLog.log(logTag,
                    logSection,
                    AppLog.LogLevel.Error,
                    NativeCore.decode(1649617737));
         return;
      }
      else
      {
         AppLog.log(logTag,
                    logSection,
                    AppLog.LogLevel.ApiDebug,
                    NativeCore.decode(1841314806));
      }

      try
      {
         // The callback is attached again before startPreview so frames keep flowing after the
         // surface changes.
         camera.setPreviewCallback(previewCallback);
         camera.setPreviewDisplay(surfaceHolder);
         camera.startPreview();   // start the preview
      }
      catch (Exception e)
      {
         AppLog.log(logTag,
                    logSection,
                    AppLog.LogLevel.Error,
                    CallbackUtils.appendExceptionDetails(e, NativeCore.decode(1289871187), new StringBuilder(NativeCore.decode(240781722))));
      }
   }

   /**
    * stopCamera runs before releaseCamera. If stopCamera throws, releaseCamera is skipped and the
    * error is logged.
    */
   @Override
   public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
   {
      String logTag = NativeCore.decode(1735767301);
      AppLog.log(logTag, NativeCore.decode(207967495), AppLog.LogLevel.ApiDebug, NativeCore.decode(270605159));

      try
      {
         stopCamera();
         releaseCamera();
      }
      catch (Exception e)
      {
         AppLog.log(logTag,
                    NativeCore.decode(1614321732),
                    AppLog.LogLevel.Error,
                    CallbackUtils.appendExceptionDetails(e, NativeCore.decode(1913469425), new StringBuilder(NativeCore.decode(1992009093))));
      }
   }
   /**
    * Acts only on success. A failed focus run changes nothing, and autoFocusing keeps its value.
    */
   public final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
   {
      @Override
      public final void onAutoFocus(boolean success, Camera camera)
      {
         if (success)
         {
            // The camera was released while focusing, so the flag is cleared and nothing else is
            // touched.
            if (CameraPreview.this.camera == null)
            {
               synchronized (focusLock)
               {
                  autoFocusing = false;
               }
               return;
            }

            // Cancels the finished focus run, then applies the same focus mode and settings
            // helpers that openCamera uses.
            CameraPreview.this.camera.cancelAutoFocus();

            Camera.Parameters cameraParams = CameraPreview.this.camera.getParameters();
            applyFocusMode(cameraParams);
            applyCameraSettings(cameraParams);

            CameraPreview.this.camera.setParameters(cameraParams);

            // Reads the distances from the camera passed to the callback, not from the field, and
            // stores them in the shared focusDistances array.
            Camera.Parameters params = camera.getParameters();
            params.getFocusDistances(CameraPreview.this.focusDistances);

            synchronized (focusLock)
            {
               autoFocusing = false;
            }
            // The log prints the distances in the order near, far, optimal.
            AppLog.log(NativeCore.decode(1063051480),
                       NativeCore.decode(891156414),
                       AppLog.LogLevel.ApiDebug,
                       NativeCore.decode(209802450) + CameraPreview.this.focusDistances[0] + NativeCore.decode(2037001274) + CameraPreview.this.focusDistances[2] + NativeCore.decode(146924428) + CameraPreview.this.focusDistances[1]);
         }
      }
   };
}
