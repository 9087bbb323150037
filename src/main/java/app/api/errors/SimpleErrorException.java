/*
 * Exception that only passes a numeric API error code to its base class.
 */
package app.api.errors;

import exceptions.BaseApiException;

public final class SimpleErrorException extends BaseApiException {

    public SimpleErrorException(int v) {
        super(v);
    }
}
