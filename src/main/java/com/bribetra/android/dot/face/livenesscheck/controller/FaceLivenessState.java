package com.bribetra.android.dot.face.livenesscheck.controller;

/**
 * Face status during the liveness check; every value except OK names why the face cannot be used.
 */
public enum FaceLivenessState {
    /**
     * Face is okay for liveness check
     */
    OK,

    /**
     * No face was found.
     */
    NO_FACE,

    /**
     * Tracking of the last face has been lost.
     */
    LOST,

    /**
     * Face does not satisfy the quality criteria.
     */
    LOW_QUALITY_FACE,

    /**
     * Face is too close
     */
    TOO_CLOSE,

    /**
     * Face is too far
     */
    TOO_FAR;
}
