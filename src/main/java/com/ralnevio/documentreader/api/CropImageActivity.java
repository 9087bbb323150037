package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import java.util.Map;

import camera.BaseActivity;
import app.util5.PreconditionChecks;
import app.api.errors.ErrorCodeException;
import geometry.CropCorners;
import app.docreader.Point2;
import payload.RequestPayload;
import model.DocumentData;
import app.relay.CardBrandBridge;
import app.strings.NativeCore;
import androidx.core.view.WindowCompat;

/**
 * Screen where the user adjusts a four-corner polygon over a bitmap and starts processing of that
 * crop. onCreate builds the layout and reuses the CropImageFragment found by tag, or adds a new
 * one. onCropButtonClicked copies the polygon corners into a ScanDetails stored as the session
 * configuration's extraOptions. It then starts an ImageProcessingTask on a copy of the bitmap,
 * with a RequestPayload built from that configuration, and CardBrandBridge receives the outcome.
 * Back and close both report error code 3.
 */
public class CropImageActivity extends BaseActivity {
    public CropImageFragment cropFragment;
    public View loadingView;
    /**
     * Set on a crop click and cleared when the crop cannot start, so clicks while a crop runs are
     * ignored.
     */
    public boolean cropRequested;

    @Override
    public final void initLocale() {
        // Only getClass is called, which throws NullPointerException when getInstance returns
        // null. Nothing else happens.
        ReaderSession.getInstance().getClass();
    }

    @Override
    public final void onBackInvoked() {
        // Back only notifies the session of error 3, while the close button below also passes this
        // activity to finishWithError.
        ReaderSession.getInstance().notifyError(3, null);
    }

    public void onCloseButtonClicked(View view) {
        ReaderSession.getInstance().finishWithError(this, 3, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing false lets the content extend under the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(ResourceIds.layout.reg_crop_image_activity);
        this.loadingView = findViewById(ResourceIds.id.loadingLt);
        Drawable indeterminateDrawable = ((ProgressBar) findViewById(ResourceIds.id.progressBar)).getIndeterminateDrawable();
        int backgroundColor = ResourceUtils.getBackgroundColor(this, false);
        ReaderSession.getInstance().resourceOverrides.getClass();
        // SRC_ATOP keeps the spinner's own alpha and replaces its color with the background color.
        indeterminateDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        ReaderSession.getInstance().resourceOverrides.getClass();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        String string = NativeCore.getString(719693795);
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // looking it up first avoids adding a second copy.
        CropImageFragment cropImageFragment = (CropImageFragment) supportFragmentManager.findFragmentByTag(string);
        this.cropFragment = cropImageFragment;
        if (cropImageFragment == null) {
            this.cropFragment = new CropImageFragment();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(ResourceIds.id.content, this.cropFragment, string);
            // commitNow runs synchronously, so the fragment is attached before onCreate returns.
            transaction.commitNow();
        }
    }

    public void onCropButtonClicked(View view) {
        if (this.cropRequested) {
            return;
        }
        this.cropRequested = true;
        CropImageFragment cropImageFragment = this.cropFragment;
        // The points are looked up below by keys 0 to 3. The size check counts entries only, so
        // those exact keys must exist.
        Map<Integer, PointF> points = cropImageFragment.polygonView.getPoints();
        // Any count other than four shows an error and stops. cropRequested is cleared below, so
        // the user can crop again.
        if (points == null || points.size() != 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(cropImageFragment.getActivity());
            builder.setPositiveButton(ResourceIds.string.strOK, new DismissClickListener());
            builder.setTitle(ResourceIds.string.strError);
            builder.setMessage(NativeCore.getString(460874727));
            builder.show();
            points = null;
        }
        // A null bitmap ends the click silently, while a wrong point count has already shown the
        // dialog. Both paths clear cropRequested.
        if (points == null || this.cropFragment.bitmap == null) {
            this.cropRequested = false;
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
        Bitmap bitmap = this.cropFragment.bitmap;
        DocumentData documentData = new DocumentData(bitmap.getWidth(), bitmap.getHeight(), 254);
        documentData.scanId = 0;
        // Any active task is cleared before the new one is built.
        ReaderSession.getInstance().setActiveTask(null);
        CropCorners cropCorners2 = new CropCorners();
        cropCorners2.topLeft = new Point2();
        cropCorners2.bottomRight = new Point2();
        cropCorners2.topRight = new Point2();
        cropCorners2.bottomLeft = new Point2();
        Point2 cropPoint = cropCorners2.topLeft;
        // Point 0 becomes topLeft, 1 topRight, 2 bottomRight and 3 bottomLeft. The casts truncate
        // toward zero, so x 12.7 becomes column 12.
        PointF pointF = points.get(0);
        cropPoint.column = (int) pointF.x;
        Point2 cropPoint2 = cropCorners2.topLeft;
        PointF pointF2 = points.get(0);
        cropPoint2.row = (int) pointF2.y;
        Point2 cropPoint3 = cropCorners2.topRight;
        PointF pointF3 = points.get(1);
        cropPoint3.column = (int) pointF3.x;
        Point2 cropPoint4 = cropCorners2.topRight;
        PointF pointF4 = points.get(1);
        cropPoint4.row = (int) pointF4.y;
        Point2 cropPoint5 = cropCorners2.bottomRight;
        PointF pointF5 = points.get(2);
        cropPoint5.column = (int) pointF5.x;
        Point2 cropPoint6 = cropCorners2.bottomRight;
        PointF pointF6 = points.get(2);
        cropPoint6.row = (int) pointF6.y;
        Point2 cropPoint7 = cropCorners2.bottomLeft;
        PointF pointF7 = points.get(3);
        cropPoint7.column = (int) pointF7.x;
        Point2 cropPoint8 = cropCorners2.bottomLeft;
        PointF pointF8 = points.get(3);
        cropPoint8.row = (int) pointF8.y;
        // The corners travel through the shared configuration, which the RequestPayload below is built
        // from.
        // The settings carry the corners as a document position (app.docreader.ScanDetails).
        app.docreader.ScanDetails position = new app.docreader.ScanDetails();
        // Corners map as topLeft to signature, topRight to magnetic, bottomRight to portrait and
        // bottomLeft to photo.
        position.signature = cropCorners2.topLeft;
        position.magnetic = cropCorners2.topRight;
        position.portrait = cropCorners2.bottomRight;
        position.photo = cropCorners2.bottomLeft;
        ReaderSession.getInstance().configuration.extraOptions = position;
        Bitmap bitmap2 = this.cropFragment.bitmap;
        if (bitmap2 != null) {
            Object[] args = new Object[2];
            // The task receives a copy with the same config and mutability, so it never shares the
            // fragment's bitmap.
            Bitmap copy = bitmap2.copy(bitmap2.getConfig(), bitmap2.isMutable());
            args[0] = copy;
            ReaderSession session = ReaderSession.getInstance();
            RequestPayload bitmapMeta = new RequestPayload(documentData, ReaderSession.getInstance().configuration);
            args[1] = bitmapMeta;
            CardBrandBridge callback = new CardBrandBridge(this);
            if (PreconditionChecks.checkReady(callback, false, args)) {
                // When the results processor is busy, the callback receives code 4 with
                // ErrorCodeException 25, and no task is started.
                if (session.resultsProcessor.busy) {
                    callback.deliver(4, null, new ErrorCodeException(25, NativeCore.getString(84152551)));
                    return;
                }
                session.setActiveTask(new ImageProcessingTask(session, copy, bitmapMeta, callback));
            }
        }
    }
}
