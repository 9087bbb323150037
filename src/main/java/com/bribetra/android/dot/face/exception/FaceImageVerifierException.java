package com.bribetra.android.dot.face.exception;

/**
 * <p>
 * This exception class arises during face verification.
 * It is a custom exception that can be classified based on an {@link FaceImageVerifierException.Error} enumeration.
 * Each classification indicates a different issue that can occur during the verification process. Either the face instance exception occurs
 * or the inner template exception.
 * </p>
 */
public class FaceImageVerifierException extends Exception {

    /**
     * The error code associated with this exception.
     */
    private final Error error;
    /**
     * The template verifier exception.
     */
    private final TemplateVerifierException templateVerifierException;
    /**
     * The position in a template list that identifies the problematic template which caused the exception.
     */
    private final Integer position;

    /**
     * Returns the error code associated with this exception.
     *
     * @return the error code
     */
    public Error getError() {
        return error;
    }

    /**
     * Returns the position identifying the problematic cropped face or a template in the corresponding list.
     *
     * @return position identifying the problematic image or a template.
     */
    public Integer getPosition() {
        return this.position;
    }

    /**
     * Returns the template verifier exception.
     *
     * @return the template verifier exception
     */
    public TemplateVerifierException getTemplateVerifierException() {
        return templateVerifierException;
    }

    /**
     * Enumeration of possible error codes for {@link FaceImageVerifierException}.
     */
    public enum Error {
        /**
         * Exception occurs, when face could not be detected in the reference image.
         */
        REFERENCE_FACE_NOT_DETECTED,
        /**
         * Exception occurs, when face instance could not be extracted from certain image.
         */
        PROBE_FACE_NOT_DETECTED,
        /**
         * Exception occurs inside verifier algorithm.
         */
        TEMPLATE
    }


    /**
     * Creates an instance of {@link FaceImageVerifierException} with the specified error code.
     *
     * @param error the error code associated with this exception
     */
    public FaceImageVerifierException(Error error) {
        // No message or cause reaches Exception, so getMessage() and getCause() return null.
        // Position and the template exception stay null even when error is TEMPLATE.
        this.error = error;
        this.templateVerifierException = null;
        this.position = null;
    }

    /**
     * Creates an instance of {@link FaceImageVerifierException} using the provided {@link FaceImageVerifierException}
     * and a new position.
     */
    public FaceImageVerifierException(FaceImageVerifierException e, Integer position) {
        // Tags an existing exception with its place in a list. The error and the inner template
        // exception carry over, and any earlier position is replaced. The message and stack trace
        // of e are not copied, and e is not set as the cause.
        this.error = e.getError();
        this.templateVerifierException = e.getTemplateVerifierException();
        this.position = position;
    }

    /**
     * Creates an {@link FaceImageVerifierException} instance from a {@link TemplateVerifierException}.
     *
     * @param t The {@link TemplateVerifierException} instance to convert.
     */
    public FaceImageVerifierException(TemplateVerifierException t) {
        // This is the only constructor that sets a template exception. A TEMPLATE error with a
        // non-null getTemplateVerifierException() therefore starts here, or is copied from one
        // built here.
        this.error = Error.TEMPLATE;
        this.templateVerifierException = t;
        this.position = null;
    }
}
