package com.bribetra.android.dot.face.facemodel;

/**
 * A face feature point like eye, eye brow, mouth or face.
 */
public enum FaceFeatureId {
    /**
     * createFaceFeatures fills only the ids that keypointFeatureMap maps to; any other id never
     * appears in its result.
     */
    RIGHT_EYE_OUTER_CORNER,
    RIGHT_EYE_CENTRE,
    RIGHT_EYE_INNER_CORNER,
    LEFT_EYE_INNER_CORNER,
    LEFT_EYE_CENTRE,
    LEFT_EYE_OUTER_CORNER,
    NOSE_TIP,
    MOUTH_RIGHT_CORNER,
    MOUTH_CENTER,
    MOUTH_LEFT_CORNER,
    MOUTH_UPPER_EDGE,
    MOUTH_LOWER_EDGE,
    RIGHT_EYEBROW_OUTER_END,
    RIGHT_EYEBROW_INNER_END,
    LEFT_EYEBROW_INNER_END,
    LEFT_EYEBROW_OUTER_END,
    FACE_RIGHT_EDGE,
    FACE_CHIN_TIP,
    FACE_LEFT_EDGE
}
