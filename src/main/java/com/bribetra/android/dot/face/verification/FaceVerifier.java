/*
 * Runs face verification on one background thread and reports each outcome through a Listener
 * callback rather than a return value. Each public verify call checks the closed flag and then
 * queues a task. That task detects faces on the images, turns the chosen faces into templates, and
 * hands them down a chain of private verifyInternal overloads that ends in template matching
 * against the threshold. The verifyIfAvailable variants also share an atomic running flag, so only
 * one of their tasks is in flight at a time. close() sets the closed flag, which makes every later
 * verify call throw.
 */
package com.bribetra.android.dot.face.verification;

import app.bitmap.BitmapConverter;
import app.face.FaceHandlerProvider;
import app.face.convert.FaceBounds;
import app.strings.NativeCore;

import app.image.BgrImage;

import com.bribetra.android.dot.face.dto.IntPair;
import com.bribetra.android.dot.face.facemodel.FaceImage;
import com.bribetra.iface.Face;
import com.bribetra.iface.IFaceException;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every verify method returns before any work is done, and all results, including detection
 * failures, are delivered on the executor thread.
 */
@Deprecated
public class FaceVerifier implements Closeable {

    /**
     * Listener callbacks
     */
    public interface Listener {
        /**
         * Every callback receives the caller-supplied template id so that results can be matched
         * to their requests.
         */
        void onFaceVerified(long templateId, float score);

        void onFaceNotVerified(long templateId, float score);

        void onFaceNotFoundOnProbeImage(long templateId);

        void onFaceNotFoundOnReferenceImage(long templateId);

        void onMultipleFacesDetectedOnProbeImage(long templateId, int count);

        void onMultipleFacesDetectedOnReferenceImage(long templateId, int count);

        void onFaceTemplateIncompatible(long templateId);
    }

    private static final String TAG;

    static {
        String suffix = NativeCore.getString(894389939);
        TAG = NativeCore.getString(676052950).concat(suffix);
    }

    /**
     * The single thread runs queued tasks one after another in submission order, so two
     * verifications never run concurrently.
     */
    private final ExecutorService executorService  = Executors.newSingleThreadExecutor();
    /**
     * This flag is set only by verifyIfAvailable and is cleared when its task ends; verify ignores
     * it and does not set it.
     */
    private final AtomicBoolean   running = new AtomicBoolean();

    private final AtomicBoolean closed = new AtomicBoolean();


    /**
     * Converts the bitmap to a BGR image, derives pixel size bounds from the image's min and max
     * face size ratios, and detects faces within those bounds.
     */
    private Face[] detectFaces(FaceImage faceImage) {
        final BgrImage bgrImage = BitmapConverter.fromBitmap(faceImage.getBitmap());
        final IntPair boundings = FaceBounds.scaledBounds(FaceHandlerProvider.getFaceHandler(), bgrImage.size, faceImage.getMinFaceSizeRatio(), faceImage.getMaxFaceSizeRatio());
        return FaceHandlerProvider.getFaceHandler().detect(bgrImage, boundings.first, boundings.second, 10);
    }

    private void verifyInternal(Face probeFace, Face enrolledFace, float threshold, long timestamp, Listener callback) {
        // The reference face is turned into a template first, and the probe template is created in
        // the next overload.
        verifyInternal(probeFace, enrolledFace.createTemplate(), threshold, timestamp, callback);
    }

    @Override
    public void close() {
        // The flag is set before shutdown so that new calls fail fast with IllegalStateException;
        // tasks already queued still run.
        closed.set(true);
        executorService.shutdown();

        try {
            // Blocks for at most 10 seconds, then returns even if a task is still running; an
            // interrupt also ends the wait early.
            executorService.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
        }
    }

    public void verify(final FaceImage probeFaceImage, final FaceImage referenceFaceImage, final float threshold,
                       final long referenceTemplateId, final Listener listener) {

        if (closed.get()) {
            throw new IllegalStateException(NativeCore.getString(1101887312));
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The probe image is checked first, so when it fails, the reference image is never
                // scanned and only the probe callback fires.
                final Face[] probePersons = detectFaces(probeFaceImage);

                if (probePersons == null || probePersons.length == 0) {
                    listener.onFaceNotFoundOnProbeImage(referenceTemplateId);
                    return;
                }

                // Exactly one face is required on each image, so a probe with two faces reports a
                // count of 2 and is not matched.
                if (probePersons.length > 1) {
                    listener.onMultipleFacesDetectedOnProbeImage(referenceTemplateId, probePersons.length);
                    return;
                }

                final Face[] referencePersons = detectFaces(referenceFaceImage);

                if (referencePersons == null || referencePersons.length == 0) {
                    listener.onFaceNotFoundOnReferenceImage(referenceTemplateId);
                    return;
                }

                if (referencePersons.length > 1) {
                    listener.onMultipleFacesDetectedOnReferenceImage(referenceTemplateId, referencePersons.length);
                    return;
                }

                verifyInternal(probePersons[0], referencePersons[0], threshold, referenceTemplateId, listener);
            }
        });
    }

    /**
     * Unlike verify, this drops the request and returns false while another verifyIfAvailable task
     * is pending or running, and it returns true when the task is queued.
     */
    public boolean verifyIfAvailable(final FaceImage probeFaceImage, final FaceImage referenceFaceImage, final float threshold,
                                     final long referenceTemplateId, final boolean checkMultipleFaces, final Listener listener) {

        if (closed.get()) {
            throw new IllegalStateException(NativeCore.getString(1079736493));
        }

        // The atomic compare-and-set lets only one caller switch the flag from false to true, so
        // concurrent callers cannot both queue a task.
        if (!running.compareAndSet(false, true)) {
            return false;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                final Face[] probePersons = detectFaces(probeFaceImage);

                if (probePersons == null || probePersons.length == 0) {
                    listener.onFaceNotFoundOnProbeImage(referenceTemplateId);
                    running.set(false);
                    return;
                }

                // With checkMultipleFaces false, a probe with several faces is matched using the
                // first detected face. A reference image with several faces is always rejected.
                if (probePersons.length > 1 && checkMultipleFaces) {
                    listener.onMultipleFacesDetectedOnProbeImage(referenceTemplateId, probePersons.length);
                    running.set(false);
                    return;
                }

                final Face[] referencePersons = detectFaces(referenceFaceImage);

                if (referencePersons == null || referencePersons.length == 0) {
                    listener.onFaceNotFoundOnReferenceImage(referenceTemplateId);
                    running.set(false);
                    return;
                }

                if (referencePersons.length > 1) {
                    listener.onMultipleFacesDetectedOnReferenceImage(referenceTemplateId, referencePersons.length);
                    running.set(false);
                    return;
                }

                verifyInternal(probePersons[0], referencePersons[0], threshold, referenceTemplateId, listener);
                } finally {
                running.set(false);
                }
            }
        });

        return true;
    }

    private void verifyInternal(Face probeFace, byte[] enrolledTemplate, float threshold, long timestamp, Listener callback) {
        verifyInternal(probeFace.createTemplate(), enrolledTemplate, threshold, timestamp, callback);
    }

    public void verify(final FaceImage faceImage, final byte[] referenceTemplate, final float threshold,
                       final long templateId, final Listener listener) {

        if (closed.get()) {
            throw new IllegalStateException(NativeCore.getString(102245249));
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final Face[] probePersons = detectFaces(faceImage);

                if (probePersons == null || probePersons.length == 0) {
                    listener.onFaceNotFoundOnProbeImage(templateId);
                    return;
                }

                if (probePersons.length > 1) {
                    listener.onMultipleFacesDetectedOnProbeImage(templateId, probePersons.length);
                    return;
                }

                verifyInternal(probePersons[0], referenceTemplate, threshold, templateId, listener);
            }
        });
    }

    /**
     * Works like the image-pair variant, but it skips reference detection and matches against the
     * given reference template.
     */
    public boolean verifyIfAvailable(final FaceImage probeFaceImage, final byte[] referenceTemplate,
                                     final float threshold, final long referenceTemplateId, final boolean checkMultipleFaces,
                                     final Listener listener) {
        if (closed.get()) {
            throw new IllegalStateException(NativeCore.getString(17872184));
        }

        if (!running.compareAndSet(false, true)) {
            return false;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                final Face[] probePersons = detectFaces(probeFaceImage);

                if (probePersons == null || probePersons.length == 0) {
                    listener.onFaceNotFoundOnProbeImage(referenceTemplateId);
                } else if (probePersons.length > 1 && checkMultipleFaces) {
                    listener.onMultipleFacesDetectedOnProbeImage(referenceTemplateId, probePersons.length);
                } else {
                    verifyInternal(probePersons[0], referenceTemplate, threshold, referenceTemplateId, listener);
                }

                } finally {
                running.set(false);
                }
            }
        });

        return true;
    }

    /**
     * Null templates throw on the worker thread, not back to the caller, and in that case the
     * listener receives no callback.
     */
    private void verifyInternal(byte[] probeTemplate, byte[] enrolledTemplate, float threshold, long timestamp, Listener callback) {
        if (probeTemplate == null) {
            throw new IllegalArgumentException(NativeCore.getString(1296464917));
        }

        if (enrolledTemplate == null) {
            throw new IllegalArgumentException(NativeCore.getString(537085306));
        }

        float faceScore = 0;
        try {
            faceScore = FaceHandlerProvider.getFaceHandler().matchTemplates(probeTemplate, enrolledTemplate);
            final float score = faceScore;
            // The comparison is strict, so a score equal to the threshold counts as not verified.
            // For example, with a threshold of 0.5, a score of 0.5 goes to onFaceNotVerified.
            if (faceScore > threshold) {
                callback.onFaceVerified(timestamp, score);
            } else {
                callback.onFaceNotVerified(timestamp, score);
            }
        } catch (IFaceException e) {
            callback.onFaceTemplateIncompatible(timestamp);
        }
    }

    /**
     * No detection happens here; the two templates are matched directly on the worker thread.
     */
    public void verify(final byte[] probeTemplate, final byte[] referenceTemplate, final float threshold,
                       final long templateId, final Listener listener) {

        if (closed.get()) {
            throw new IllegalStateException(NativeCore.getString(425516298));
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                verifyInternal(probeTemplate, referenceTemplate, threshold, templateId, listener);
            }
        });
    }

}
