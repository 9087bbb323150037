/*
 * Pairs an EventType tag with an optional payload; the one-argument constructor leaves the payload
 * null, so receivers must check it before use.
 */
package com.bribetra.android.dot.face.dto;

import java.io.Serializable;

public final class Event2 implements Serializable {

    public final EventType type;

    /**
     * Declared as Object, so readers cast it according to type.
     */
    public final Object payload;

    public Event2(EventType event) {
        this.type = event;
        this.payload = null;
    }

    public Event2(EventType event, Object payload) {
        this.type = event;
        this.payload = payload;
    }

    public enum EventType {

        CAMERA_OPEN_SUCCESS,

        CAMERA_OPEN_FAIL,

        CAMERA_RELEASE_SUCCESS,

        CAMERA_RELEASE_FAIL,

        FACE_CAPTURE_SUCCESS,

        LIVENESS_CHECK_START_TRANSITION,

        LIVENESS_CHECK_STATE_CHANGED,

        LIVENESS_CHECK_DONE;

        private final Integer stringResId = null;
    }
}
