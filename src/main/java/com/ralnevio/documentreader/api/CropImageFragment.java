/*
 * Shows the session's stored document image and, after a short delay for layout, overlays a
 * draggable polygon whose four points come from the session's first crop-corner set. Corner points
 * are kept in bitmap pixels in the session state and divided by scaleX and scaleY to get view
 * coordinates. onCreateView loads the image and seeds default corners, onViewCreated schedules the
 * overlay setup on the main-thread handler, and onDestroyView cancels whatever is still pending.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import geometry.CropCorners;
import app.docreader.Point2;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment for performing the cropping action
 * between desired corners of the source bitmap.
 */
public class CropImageFragment extends Fragment {

    /**
     * Image shown in sourceImage; it stays null when the session has no such image, which makes
     * the delayed setup skip the polygon.
     */
    public Bitmap bitmap;
    public Handler handler = new Handler(Looper.getMainLooper());

    public ProgressBar progressBar;
    public PolygonView polygonView;
    public ImageView sourceImage;

    /**
     * Ratio of bitmap pixels to displayed view pixels, computed once the view is measured; 1.0
     * until then.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reg_crop_image_fragment, null);

        this.sourceImage = view.findViewById(R.id.sourceImageView);
        this.polygonView = view.findViewById(R.id.polygonView);
        this.progressBar = view.findViewById(R.id.progressBar);
        ReaderSession session = ReaderSession.getInstance();
        // Looks the document image up in the session state; when none is found the view is
        // returned with nothing loaded.
        DocReaderBitmap documentBitmap = session.state.findImage(
                207,
                1,
                0,
                6);

        if (documentBitmap == null) {
            return view;
        }

        this.bitmap = documentBitmap.getBitmap();
        if (bitmap == null)
            return view;

        // Default corners are seeded only when none are stored, inset 20% from each edge: for a
        // 1000x800 bitmap the top-left point is built from 200 and 160 and the bottom-right from
        // 800 and 640.
        if (session.state.cropCorners.size() == 0) {
            CropCorners corners = new CropCorners();
            corners.topLeft = new Point2((int)(bitmap.getWidth() * 0.2), (int)(bitmap.getHeight() * 0.2));
            corners.bottomLeft = new Point2((int)(bitmap.getWidth() * 0.2), bitmap.getHeight() - (int)(bitmap.getHeight() * 0.2));
            corners.topRight = new Point2(bitmap.getWidth() - (int)(bitmap.getWidth() * 0.2), (int)(bitmap.getHeight() * 0.2));
            corners.bottomRight = new Point2(bitmap.getWidth() - (int)(bitmap.getWidth() * 0.2), bitmap.getHeight() - (int)(bitmap.getHeight() * 0.2));
            session.state.cropCorners.add(corners);
        }
        this.sourceImage.setImageBitmap(bitmap);
        return view;
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Dropping pending callbacks stops the 300 ms setup from touching views after they are
        // gone; the handler is nulled here and rebuilt in onViewCreated if the view is created
        // again.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The delay gives sourceImage time to be laid out, so getWidth and getHeight return
        // measured sizes for the scale ratios.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                progressBar.setVisibility(View.GONE);
                if(getContext() != null && bitmap != null) {
                    // Example: a 2000-pixel-wide bitmap shown 1000 pixels wide gives scaleX 2, so
                    // a corner at column 400 lands at 200 in the view.
                    scaleX = (float) bitmap.getWidth() / sourceImage.getWidth();
                    scaleY = (float) bitmap.getHeight() / sourceImage.getHeight();
                    Map<Integer, PointF> pointFMap = null;
                    try {
                        if (ReaderSession.getInstance().state.cropCorners.size() > 0)
                            pointFMap = mapCorners((CropCorners) ReaderSession.getInstance().state.cropCorners.get(0));
                    } catch (NullPointerException e) {
                        // incomplete corners fall back to the full bitmap outline below
                    }

                    // Without four mapped corners the polygon falls back to the full image
                    // outline, using keys 0 to 3 for top-left, top-right, bottom-left and
                    // bottom-right, the same order mapCorners uses.
                    if (pointFMap == null || pointFMap.size() != 4) {
                        HashMap<Integer, PointF> outlineMap = new HashMap<>();
                        outlineMap.put(0, new PointF(0, 0));
                        outlineMap.put(1, new PointF(bitmap.getWidth() / scaleX, 0));
                        outlineMap.put(2, new PointF(0, bitmap.getHeight() / scaleY));
                        outlineMap.put(3, new PointF(bitmap.getWidth() / scaleX, bitmap.getHeight() / scaleY));
                        pointFMap = outlineMap;
                    }

                    polygonView.scaleX = scaleX;
                    polygonView.scaleY = scaleY;
                    polygonView.setPoints(pointFMap);
                    polygonView.setVisibility(View.VISIBLE);
                    // The polygon view is sized to the image plus crop_padding on every side and
                    // centered over it.
                    int padding = (int) getResources().getDimension(R.dimen.crop_padding);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            sourceImage.getWidth() + 2 * padding, sourceImage.getHeight() + 2 * padding);

                    layoutParams.gravity = Gravity.CENTER;
                    polygonView.setLayoutParams(layoutParams);
                }
            }
        }, 300);
    }

    /**
     * Converts bitmap-space corners to view space by dividing by the current scale factors; any
     * null corner throws NullPointerException, which the caller catches.
     */
    public final HashMap mapCorners(CropCorners corners) throws NullPointerException {
        Point2 tl = corners.topLeft;
        Point2 tr = corners.topRight;
        Point2 bl = corners.bottomLeft;
        Point2 br = corners.bottomRight;

        float tlx = tl.column / scaleX;
        float trx = tr.column / scaleX;
        float blx = bl.column / scaleX;
        float brx = br.column / scaleX;

        float tly = tl.row / scaleY;
        float try_ = tr.row / scaleY;
        float bly = bl.row / scaleY;
        float bry = br.row / scaleY;

        HashMap<Integer, PointF> pointFMap = new HashMap<>();
        pointFMap.put(0, new PointF(tlx, tly));
        pointFMap.put(1, new PointF(trx, try_));
        pointFMap.put(2, new PointF(blx, bly));
        pointFMap.put(3, new PointF(brx, bry));
        return pointFMap;
    }
}
