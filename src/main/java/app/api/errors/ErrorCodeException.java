/*
 * Exception that carries a numeric API error code and builds its message from that code. Codes 24,
 * 40 and 601 each map to a fixed text. Any other code gives a composed text: the code, then a
 * separator, then the inherited message. A constructor can take the code alone, a message or a
 * cause with the code, or only a cause, which sets the code to 500.
 */
package app.api.errors;

import exceptions.BaseApiException;

import app.strings.NativeCore;

public final class ErrorCodeException extends BaseApiException {

    @Override
    public final String getMessage() {
        switch (errorCode) {
            case 24:
                return NativeCore.d(1643971489);
            case 40:
                return NativeCore.d(2068235513);
            case 601:
                return NativeCore.d(402939547);
            default:
                return new StringBuilder(NativeCore.d(14450047))
                        .append(errorCode).append(NativeCore.d(1910616622)).append(super.getMessage()).toString();
        }
    }

    public ErrorCodeException(int errorCode) {
        super(errorCode);
    }

    public ErrorCodeException(Throwable throwable) {
        super(throwable);
        // Because a bare cause gets code 500, getMessage always takes the default branch for it.
        this.errorCode = 500;
    }

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
    }
}
