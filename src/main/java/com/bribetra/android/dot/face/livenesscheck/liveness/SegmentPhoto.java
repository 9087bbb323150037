/*
 * Serializable pair of a captured Photo and a flag saying whether it was accepted. The static
 * block passes the class to NativeCore.initClass when the class loads.
 */
package com.bribetra.android.dot.face.livenesscheck.liveness;

import com.bribetra.android.dot.face.dto.Photo;

import java.io.Serializable;

import app.strings.NativeCore;

public class SegmentPhoto implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 0L;

    private final Photo photo;
    private final boolean accepted;

    static {
        NativeCore.initClass(SegmentPhoto.class, 447);
    }

    public SegmentPhoto(Photo photo, boolean accepted) {
        this.photo = photo;
        this.accepted = accepted;
    }

    public Photo getPhoto() {
        return photo;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
