/*
 * Receives the outcome of a 3DS challenge and turns it into a single completion of the inherited
 * latch. Success completes with null, while cancellation, protocol errors, runtime errors and
 * timeouts each complete with an ErrorDetails. Each callback logs first and then calls complete,
 * which a thread blocked in latch.await then observes. formatErrorMessage builds the text for the
 * failure cases.
 */
package app.threeds;

import auth.ChallengeCallback;

import app.parcel.Logger2;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;

import errors.ConfigThreatReporter;
import errors.ErrorHolder;
import errors.ErrorSummary;

import app.text.ListFormatter;

import app.strings.NativeCore;

public final class ChallengeListener extends CompletionLatch implements ChallengeCallback {
	
	/**
	 * Joins code and description with a fixed separator. Details are appended, wrapped between two
	 * fixed strings by ListFormatter.concat, only when they are non-null; otherwise a fixed suffix
	 * is appended.
	 */
	public static String formatErrorMessage(String code , String description , String details)
	{
		return new StringBuilder().append(code).append(NativeCore.d(10396704)).append(description)
				.append(details != null ? ListFormatter.concat(NativeCore.d(988663426), details , NativeCore.d(1270549860)) : NativeCore.d(1424011052)).toString();
	}

	@Override
	public final void cancelled(){
		Logger2.logInfo(NativeCore.d(1485507533) , NativeCore.d(1190089862));

		// Cancellation carries its own error code, which doChallenge checks to skip dumping the
		// info log.
		super.complete(new ErrorDetails(ErrorCode.ERROR_CODE_THREEDS2_CANCELED , NativeCore.d(1192888706)));
	}

	@Override
	public final void completed(ConfigThreatReporter event){

		Logger2.logInfo(NativeCore.d(1530584481) , NativeCore.d(841634905));

		// A null error is what waiting code reads as success.
		super.complete(null);
	}

	@Override
	public final void protocolError(ErrorHolder event){

		Logger2.logError(NativeCore.d(1021470118) , NativeCore.d(1080500617));
		errors.ErrorDetails errorMessage = event.getErrorMessage();
		String message;
		// When the event has no error message object, a fixed text is used instead of formatted
		// fields.
		if(errorMessage != null)
		{
			message = formatErrorMessage(errorMessage.getErrorCode() , errorMessage.getErrorDescription() , errorMessage.getErrorDetails());
		} else
		{
			message = NativeCore.d(1717732868);
		}

		super.complete(ErrorDetails.threeDsFailed(message));
	}

	@Override
	public final void runtimeError(ErrorSummary event){

		Logger2.logError(NativeCore.d(745558978) , NativeCore.d(1732572195));
		String message;
		if(event != null)
		{
			// Runtime errors have no details field, so null is passed and the fixed suffix is
			// used.
			message = formatErrorMessage(event.getErrorCode() , event.getErrorMessage() , null);
		} else
		{
			message = NativeCore.d(1807161946);
		}

		super.complete(ErrorDetails.threeDsFailed(message));
	}

	@Override
	public final void timedout(){
		Logger2.logInfo(NativeCore.d(482752312) , NativeCore.d(1113956027));

		String description = NativeCore.d(62865817);
		// Timeouts have no event, so fixed code and description texts are formatted the same way
		// as the other failures.
		String message = formatErrorMessage(NativeCore.d(240836085) , description , null);
		super.complete(ErrorDetails.threeDsFailed(message));
	}
}
