/*
 * Unchecked IllegalStateException subtype that only passes a message to its parent.
 */
package app.exception;

public final class StateException extends IllegalStateException{
	
	public StateException(String message)
	{
		super(message);
	}
	
}
