package com.bribetra.android.dot.face.verification;

import com.bribetra.android.dot.face.exception.FaceImageVerifierException;
import com.bribetra.android.dot.face.exception.TemplateVerifierException;
import com.bribetra.android.dot.face.facedetection.FaceDetector;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.facemodel.FaceImage;

import java.util.ArrayList;
import java.util.List;

/**
 * This class combines the detection of a single face on given images with verification of given images.
 * The {@link FaceDetector} and {@link TemplateVerifier} are used for detection and verification.
 */
public class FaceImageVerifier {

    private final FaceDetector      faceDetector;
    private final TemplateVerifier templateVerifier;

    public FaceImageVerifier() {
        faceDetector = new FaceDetector();
        templateVerifier = new TemplateVerifier();
    }

    /**
     * Match reference and probe images
     *
     * @param referenceFaceImage the reference face image
     * @param probeFaceImage the probe face image
     * @return the matching score
     */
    public float match(FaceImage referenceFaceImage, FaceImage probeFaceImage) throws FaceImageVerifierException {

        // Asks the detector for at most one face; only the first detected face supplies the
        // reference template.
        List<DetectedFace> agnosticDetectedFaces = faceDetector.detectFaces(referenceFaceImage, 1);

        // A null result and an empty result both mean no face, and the probe image is not examined
        // at all.
        if(agnosticDetectedFaces == null || agnosticDetectedFaces.isEmpty()) {
            throw new FaceImageVerifierException(FaceImageVerifierException.Error.REFERENCE_FACE_NOT_DETECTED);
        }

        byte[] referenceTemplate = agnosticDetectedFaces.get(0).createTemplate().getTemplate();

        return match(referenceTemplate, probeFaceImage);
    }

    /**
     * Matches an already computed reference template against the face found on the probe image. A
     * matching failure from TemplateVerifier is rethrown wrapped in FaceImageVerifierException.
     */
    public float match(byte[] referenceTemplate, FaceImage probeFaceImage) throws FaceImageVerifierException {

        List<DetectedFace> agnosticDetectedFaces = faceDetector.detectFaces(probeFaceImage, 1);

        if(agnosticDetectedFaces == null || agnosticDetectedFaces.isEmpty()) {
            throw new FaceImageVerifierException(FaceImageVerifierException.Error.PROBE_FACE_NOT_DETECTED);
        }

        byte[] probeTemplate = agnosticDetectedFaces.get(0).createTemplate().getTemplate();

        try {
            return templateVerifier.match(referenceTemplate, probeTemplate);
        } catch (TemplateVerifierException e) {
            throw new FaceImageVerifierException(e);
        }
    }

    /**
     * Match reference image and multiple probe images
     *
     * @param referenceFaceImage the reference face image
     * @param probeFaceImages the probe face images
     * @return the matching scores, one per probe face image
     */
    public List<Float> match(FaceImage referenceFaceImage, List<FaceImage> probeFaceImages) throws FaceImageVerifierException {

        List<DetectedFace> agnosticDetectedFaces = faceDetector.detectFaces(referenceFaceImage, 1);

        if(agnosticDetectedFaces == null || agnosticDetectedFaces.isEmpty()) {
            throw new FaceImageVerifierException(FaceImageVerifierException.Error.REFERENCE_FACE_NOT_DETECTED);
        }

        byte[] referenceTemplate = agnosticDetectedFaces.get(0).createTemplate().getTemplate();

        return match(referenceTemplate, probeFaceImages);
    }

    /**
     * Scores come back in the same order as the probe images, and an empty list gives an empty
     * result.
     */
    public List<Float> match(byte[] referenceTemplate, List<FaceImage> probeFaceImages) throws FaceImageVerifierException {

        List<Float> result = new ArrayList<>();

        for(int i = 0; i < probeFaceImages.size(); i++) {
            try {
                result.add(match(referenceTemplate, probeFaceImages.get(i)));
            } catch (FaceImageVerifierException e) {
                // The first failing probe stops the loop and its index is attached to the
                // exception. Scores already computed for earlier probes are not returned.
                throw new FaceImageVerifierException(e, i);
            }
        }

        return result;
    }

}
