package com.bribetra.android.dot.face.verification;

import app.face.FaceHandlerProvider;

import com.bribetra.android.dot.face.exception.TemplateVerifierException;
import com.bribetra.iface.IFaceException;

/**
 * This class verifies two compatible templates
 *
 */
public class TemplateVerifier {

    /**
     * It performs one to one matching
     *
     * @param referenceTemplate The byte array with biometric template
     * @param probeTemplate The byte array with another (probe) biometric template for matching
     * @return the match result
     */
    public float match(byte[] referenceTemplate, byte[] probeTemplate) throws TemplateVerifierException {
        // Any IFaceException from the face handler, such as for incompatible templates, is
        // rethrown as TemplateVerifierException.
        try {
            return FaceHandlerProvider.getFaceHandler().matchTemplates(referenceTemplate, probeTemplate);
        } catch (IFaceException e) {
            throw new TemplateVerifierException(e);
        }
    }

}
