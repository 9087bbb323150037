/*
 * Immutable value for one facial keypoint: its ID, a float position held as a PointF2, and a boxed
 * score that may be null.
 */
package com.bribetra.iface;

import geometry.PointF2;

import com.bribetra.iface.enums.KeypointID;

import app.strings.NativeCore;

public class Keypoint {
	private final KeypointID keypointId;
	private final PointF2 pos;
	private final Float score;

	public Keypoint(float posX, float posY, Float score, KeypointID keypointId) {
		this.pos = new PointF2(posX, posY);
		this.score = score;
		this.keypointId = keypointId;
	}

	public KeypointID getKeypointID() {
		return this.keypointId;
	}

	public PointF2 getPos() {
		return pos;
	}

	public Float getScore() {
		return score;
	}

	@Override
	public String toString() {
		// Joins the ID, position and score between decoded text fragments; a null score is
		// appended as "null".
		return new StringBuilder(NativeCore.decode(164501105)).append(keypointId.toString()).append(NativeCore.decode(200403345)).append(pos.toString())
				.append(NativeCore.decode(16603975)).append(score).append(NativeCore.decode(2081466317)).toString();

	}
}
