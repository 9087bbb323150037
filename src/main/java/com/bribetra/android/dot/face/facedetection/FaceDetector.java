package com.bribetra.android.dot.face.facedetection;

import app.bitmap.BitmapConverter;
import app.face.FaceHandlerProvider;
import app.face.convert.FaceBounds;
import app.strings.NativeCore;

import app.image.BgrImage;

import com.bribetra.android.dot.face.dto.IntPair;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.facemodel.FaceImage;
import com.bribetra.iface.Face;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {

    private static final String TAG;

    static {
        // Built once, when the class loads.
        String suffix = NativeCore.getString(1953696733);
        TAG = NativeCore.getString(1239551131).concat(suffix);
    }

    /**
     * Finds faces in the provided image.
     * Returns an empty list if no face was found
     *
     * @param faceImage Image containing face
     * @param maxCount  Maximum number of detected faces
     * @return List of detected faces
     */
    public List<DetectedFace> detectFaces(FaceImage faceImage, int maxCount) {
        // Converted on every call. This one image is handed to every DetectedFace from this call
        // and is later returned by createFullImage.
        final BgrImage image = BitmapConverter.fromBitmap(faceImage.getBitmap());
        // Turns the relative face size ratios into bounds for this image size. The two values go
        // to detect in that order as its size limits.
        final IntPair pair = FaceBounds.scaledBounds(FaceHandlerProvider.getFaceHandler(),
                image.size,
                faceImage.getMinFaceSizeRatio(),
                faceImage.getMaxFaceSizeRatio());
        Face[] faces = FaceHandlerProvider.getFaceHandler().detect(image, pair.first, pair.second, maxCount);

        ArrayList<DetectedFace> detectedFaces = new ArrayList<>();
        // An empty result array gives an empty list, never null.
        for (Face face : faces) {
            detectedFaces.add(new DetectedFace(image, face));
        }
        return detectedFaces;
    }

}
