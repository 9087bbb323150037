/*
 * Runs an MdlReadActivity end action when an animator finishes, but only while the activity is not
 * reading. The logger lookups around the check have no other effect.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import logging.AppLogger;

public final class AnimationEndListener2
extends AnimatorListenerAdapter {
    public final MdlReadActivity.EndAction endAction;
    public final MdlReadActivity activity;

    public AnimationEndListener2(MdlReadActivity mdlReadActivity, MdlReadActivity.EndAction endAction) {
        this.activity = mdlReadActivity;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ((AppLogger)ReaderSession.getInstance().logger).getClass();
        // isReading is checked when the animation ends, not when the listener is built, so a read
        // that starts mid-animation stops the end action.
        if (!this.activity.isReading) {
            ((AppLogger)ReaderSession.getInstance().logger).getClass();
            this.endAction.run();
        }
    }
}
