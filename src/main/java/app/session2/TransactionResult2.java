package app.session2;

import errors.ErrorDetails;

import app.strings.NativeCore;

/**
 * transaction result
 * 
 */
public class TransactionResult2 implements ErrorDetails {
	
	public final String transactionId;
	public final String errorCode;
	public final String errorDescription;
	public final String errorDetails;

	/**
	 * constructor
	 * @param transactionIdInput transaction ID
	 * @param errorCodeInput error code
	 * @param errorDescriptionInput error description
	 * @param errorDetailsInput error details
	 */
	public TransactionResult2(String transactionIdInput, String errorCodeInput,
			String errorDescriptionInput, String errorDetailsInput) {
		this.transactionId = transactionIdInput;
		this.errorCode = errorCodeInput;
		this.errorDescription = errorDescriptionInput;
		this.errorDetails = errorDetailsInput;
	}

	/**
	 * @see ErrorDetails#getErrorCode()
	 */
	@Override
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * @see ErrorDetails#getErrorDescription()
	 */
	@Override
	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * @see ErrorDetails#getErrorDetails()
	 */
	@Override
	public String getErrorDetails() {
		return errorDetails;
	}

	/**
	 * transaction ID
	 * @return transaction ID
	 */
	public String getTransactionID() {
		return transactionId;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String.format(StringDecoder.xorDecode(NativeCore.d(1393256666), 0, 62, 49),
				transactionId, errorCode, errorDescription, errorDetails);
	}
}
