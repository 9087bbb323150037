/*
 * Runs the Play Services face detector on a raw image buffer and returns one Range2 per face
 * found, with bounds mapped back to the unrotated frame. When a pass finds no face, detectFaces
 * calls itself with the rotation advanced one step and the counter raised by one, stopping after
 * the pass where counter is 3. A detect call that throws IllegalStateException sets
 * mDetectionDisabled, after which every call returns null straight away.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.util.SparseArray;

import logging.AppLogger;
import app.docreader.Rect2;
import app.strings.StringTable;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralnevio.documentreader.api.ReaderSession;

import java.nio.ByteBuffer;

import app.result.Range2;

public final class FaceDetectionHelper {

	public FaceDetector mDetector;
	/**
	 * Set here when detect throws; once true, detectFaces returns null without touching the
	 * detector.
	 */
	public boolean mDetectionDisabled;

	public final Range2[] detectFaces(ByteBuffer buffer, int frameWidth, int frameHeight, int imgFormat, int rotation, int counter) {
		if (mDetector == null || !mDetector.isOperational() || mDetectionDisabled) {
			((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(8017));
			return null;
		}

		final long start = System.currentTimeMillis();

		((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(8008) + counter);

		Frame frame = new Frame.Builder()
				.setImageData(buffer, frameWidth, frameHeight, imgFormat)
				.setRotation(rotation)
				.build();

		SparseArray<Face> faces = new SparseArray<>();
		try {
			faces = mDetector.detect(frame);
		} catch (IllegalStateException e) {
			((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(8016));
			mDetectionDisabled = true;
			return null;
		}

		final long elapsed = System.currentTimeMillis() - start;

		((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(8009) +
				faces.size() + StringTable.get(8010) +
				elapsed + StringTable.get(8011) +
				counter + StringTable.get(8012) +
				rotation);

		// Nothing found: retry with the next rotation, at most four attempts in total
		if (faces.size() <= 0) {
			// Rotation wraps from 3 to 0, so a call starting at rotation 2 with counter 0 tries
			// rotations 2, 3, 0 and 1 before giving up with null.
			if (counter == 3)
				return null;
			return detectFaces(buffer, frameWidth, frameHeight, imgFormat,
					(rotation + 1 == 4) ? 0 : rotation + 1, counter + 1);
		}

		// A slot stays null for any face the array hands back as null.
		Range2[] res = new Range2[faces.size()];

		for (int i = 0; i < faces.size(); i++) {
			Face face = faces.get(faces.keyAt(i));
			if (face != null) {
				int left = 0, top = 0;

				// Map the face position back to the unrotated frame
				switch (rotation) {
					case 0:
						left = (int) face.getPosition().x;
						top = (int) face.getPosition().y;
						break;
					// For rotation 1, x and y swap and top is measured from the bottom edge: with
					// frameHeight 480, x 100 and width 50, top becomes 480 - 100 - 50 = 330.
					case 1:
						left = (int) face.getPosition().y;
						top = frameHeight - (int) face.getPosition().x - (int) face.getWidth();
						break;
					case 2:
						left = frameWidth - (int) face.getPosition().x - (int) face.getWidth();
						top = frameHeight - (int) face.getPosition().y - (int) face.getHeight();
						break;
					case 3:
						left = frameWidth - (int) face.getPosition().y - (int) face.getHeight();
						top = (int) face.getPosition().x;
						break;
				}

				Range2 page = new Range2();
				Rect2 rect = new Rect2();
				page.bounds = rect;
				rect.top = 0;
				rect.left = 0;
				rect.width = 0;
				rect.height = 0;
				// start holds the face's slot in the result; end holds the in-plane angle plus 90
				// per extra attempt, so eulerZ 5 found on counter 2 gives 185.
				page.start = i;
				page.end = (int) face.getEulerZ() + (counter * 90);
				rect.height = (int) face.getHeight();
				rect.width = (int) face.getWidth();
				rect.left = left;
				rect.top = top;

				res[i] = page;
				((AppLogger) ReaderSession.getInstance().logger).logInfo(
						StringTable.get(8013) + left + StringTable.get(8014) +
								top + StringTable.get(8015) + page.end);
			}
		}

		return res;
	}
}
