package app.net.fetch;

import java.io.IOException;

/**
 * IOException that carries its cause exception in its own field.
 */
public class SecureIoException extends IOException {

	/**
	 * Kept apart from Throwable's own cause. getCause returns only this field, which is null after
	 * the message-only constructor.
	 */
	public Exception cause;

	public SecureIoException(String message, Exception cause) {
		super(message);

		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}

	public SecureIoException(String message) {
		super(message);
	}
}
