package com.bribetra.android.dot.face.exception;

import com.bribetra.iface.IFaceException;

import app.strings.NativeCore;

/**
 * <p>
 * This exception class arises during template verification.
 * It is a custom exception that can be classified based on an {@link TemplateVerifierException.Error} enumeration.
 * Each classification indicates a different issue that can occur during the verification process.
 * </p>
 */
public class TemplateVerifierException extends Exception {

    /**
     * Enumeration of possible error codes for {@link TemplateVerifierException}.
     */
    public enum Error {
        /**
         * there's an incompatible template version to verify against.
         */
        VERSION,
        /**
         * Incompatible template software for verification.
         */
        INCOMPATIBLE,
        /**
         * the template is corrupted for verification.
         */
        CORRUPTED,
        /**
         * Unspecified / Other error from template verifier.
         */
        OTHER
    }

    /**
     * The error code associated with this exception.
     */
    private final Error error;


    /**
     * Creates an instance from an {@link IFaceException}, mapping its code to an {@link Error}.
     */
    public TemplateVerifierException(IFaceException e) {
        // The IFaceException is kept as the cause, so its code and details stay reachable through
        // getCause().
        super(NativeCore.getString(1872944229), e);
        // Any code not matched below maps to OTHER.
        Error error = Error.OTHER;        
        // Switching on an enum value throws NullPointerException if getCode() returns null.
        switch (e.getCode()) {
            case VERIFICATION_VERSION:
                error = Error.VERSION;
                break;
            case VERIFICATION_INCOMPATIBLE:
                error = Error.INCOMPATIBLE;
                break;
            case VERIFICATION_CORRUPTED:
                error = Error.CORRUPTED;
                break;
        }        
        this.error = error;
    }

    /**
     * Returns the error code associated with this exception.
     *
     * @return the error code
     */
    public Error getError() {
        return error;
    }
}
