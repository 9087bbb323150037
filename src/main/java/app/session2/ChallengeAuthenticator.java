/*
 * Carries out a challenge flow through the shared SdkAdapter and its SessionManager. doChallenge
 * shows a loading dialog on the UI thread, passes user data and the retry limit into the session,
 * and processes the response. It starts the challenge activity only when that processing succeeds.
 * Request parameters are built once and kept in authParams until close clears them, along with the
 * dialog and the session.
 */
package app.session2;

import auth.ChallengeRequest;
import auth.AuthChallengeHandler;
import auth.ChallengeCallback;
import auth.ChallengeParameters;

import auth.exceptions.AuthRequestException;
import auth.exceptions.ChallengeException;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.Objects;

import app.strings.NativeCore;

public class ChallengeAuthenticator implements AuthChallengeHandler {

	public final String clientId;
	public final String redirectUri;
	/**
	 * Null means the next getAuthenticationRequestParameters call builds the parameters again.
	 */
	public ChallengeParamsImpl authParams;
	/**
	 * Progress Dialog.
	 */
	public LoadingDialog dialog;

	public ChallengeAuthenticator(final String clientId, final String redirectUri) {
		this.clientId = clientId;
		this.redirectUri = redirectUri;
	}

	@Override
	public void close() {

		SdkAdapter sdkAdapter = SdkAdapter.instance;

		String message = StringDecoder.xorDecode(NativeCore.decodeString(430912069), 273, 18, 20);
		SessionManager core = sdkAdapter.core;
		if (core != null) {
			core.log(2, message, SdkAdapter.debugTag);
		}

		authParams = null;
		if (dialog != null) {
			dialog.dismiss();
		}
		// Resetting the field makes the next doChallenge or getProgressView build a new dialog.
		dialog = null;
		sdkAdapter.checkReady();
		sdkAdapter.core.clearSession();

	}

	@Override
	public void doChallenge(final Activity activity, final ChallengeRequest user, final ChallengeCallback callback, final int maxRetries) throws ChallengeException, AuthRequestException {

		String defaultValue = NativeCore.decodeString(100273421);
		String encoded = NativeCore.decodeString(1314701748);
		// A retry limit below 5 is rejected before any state change or UI work.
		if (maxRetries < 5) {
			throw new ChallengeException(StringDecoder.xorDecode(encoded, 90, 48, 81));
		}

		SdkAdapter sdkAdapter = SdkAdapter.instance;

		// The callback is wrapped as the adapter's error reporter before checkReady and any
		// session calls.
		sdkAdapter.errorReporter = new CallbackErrorReporter(callback);

		sdkAdapter.checkReady();

		final SessionManager sm = sdkAdapter.core;

		boolean result;
		try {
			// Unless called from the UI thread, runOnUiThread queues this work, so the session
			// calls below can start before the dialog appears.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog == null) {
						SdkAdapter sdkAdapter = SdkAdapter.instance;
						String message = StringDecoder.xorDecode(NativeCore.decodeString(869190894), 247, 26, 6);
						SessionManager core = sdkAdapter.core;
						if (core != null) {
							core.log(2, message, SdkAdapter.debugTag);
						}
						boolean strict = sdkAdapter.options.strict;
						boolean requireBiometric = sdkAdapter.options.required;
						String language = clientId;
						dialog = new LoadingDialog(activity);
						if (sdkAdapter.options.caseInsensitive) {
							dialog.timeoutMillis = 2000;
						}
						dialog.required = requireBiometric;
						dialog.strict = strict;
						dialog.clientId = language;
						dialog.indeterminate = true;
					}
					dialog.show();
				}
			});

		try {

			String multi = user.deviceData;
			// The user id falls back to the decoded default when fingerprinting is null.
			sm.setUserId(Objects.toString(user.fingerprinting, defaultValue));

			// With no device data, three settings are sent with the default value appended and the
			// custom field is cleared; otherwise the device data becomes the custom field.
			if (multi == null || multi.length() == 0) {
				sm.getString(StringDecoder.xorDecode(encoded, 138, 17, 122) + defaultValue);
				sm.getString(StringDecoder.xorDecode(encoded, 155, 20, 19) + defaultValue);
				sm.getString(StringDecoder.xorDecode(encoded, 175, 17, 54) + defaultValue);
				sm.setCustomField((String) null);
			} else {
				sm.setCustomField(multi);
			}
			sm.getString(StringDecoder.xorDecode(encoded, 192, 14, 14) + maxRetries);

		} catch (SessionException2 e) {
			SdkAdapter adapter = SdkAdapter.instance;
			adapter.logWarning(StringDecoder.xorDecode(encoded, 206, 41, 36) + e.toString());
			adapter.reportBridgeError(e);
			return;
		}

		result = ChallengeActivity.processResponse((Handler) null);

		} finally {
			// Dismissal runs on every exit path, including the early return and any exception.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
		}

		// A false result ends the flow without starting the challenge activity.
		if (!result) {
			return;
		}

		activity.startActivity(StringDecoder.createChallengeIntent(sm, activity));

	}

	/**
	 * Returns the shared dialog, building it with the same option-based settings as doChallenge
	 * when none exists yet; it does not show the dialog.
	 */
	public ProgressDialog getProgressView(final Activity activity) throws ChallengeException {

		if (dialog == null) {
			SdkAdapter sdkAdapter = SdkAdapter.instance;
			String message = StringDecoder.xorDecode(NativeCore.decodeString(574372677), 247, 26, 6);
			SessionManager core = sdkAdapter.core;
			if (core != null) {
				core.log(2, message, SdkAdapter.debugTag);
			}
			boolean strict = sdkAdapter.options.strict;
			boolean requireBiometric = sdkAdapter.options.required;
			String language = clientId;
			dialog = new LoadingDialog(activity);
			if (sdkAdapter.options.caseInsensitive) {
				dialog.timeoutMillis = 2000;
			}
					dialog.required = requireBiometric;
					dialog.strict = strict;
			dialog.clientId = language;
			dialog.indeterminate = true;
		}
		
		return dialog;
	}

	@Override
	public ChallengeParameters getAuthenticationRequestParameters() throws AuthRequestException {

		String encoded = NativeCore.decodeString(1838709044);

		if (authParams == null) {
			SdkAdapter sdkAdapter = SdkAdapter.instance;

			sdkAdapter.checkReady();

			SessionManager sm = sdkAdapter.core;
			sm.ensureSession();

			String fallbackValue;
			String publicKeyData;
			String authClientId;
			String authClientSecret;
			String authSessionToken;

			try {

				sm.getString(StringDecoder.xorDecode(encoded, 0, 16, 72) + redirectUri);

				sm.setLanguage(clientId);

				SecureConnection session = sm.session;

				fallbackValue = NativeCore.decodeString(187564506);

				// With no session, the key data falls back to a decoded default, which is also
				// used below in place of the engine value.
				if (session == null) {
					publicKeyData = fallbackValue;
				} else {
					try {

						// The license is validated once per session; the initialized flag skips
						// the check on later calls.
						if (!session.initialized) {
							session.validateLicense();
							session.initialized = true;
						}

						publicKeyData = session.engine.getSecret();
					} catch (ConfigException e) {
						throw new SessionException2(e);
					}
				}

				authClientId = sm.getString(StringDecoder.xorDecode(encoded, 16, 10, 83));
				authClientSecret = sm.getString(StringDecoder.xorDecode(encoded, 26, 21, 93));
				authSessionToken = sm.getString(StringDecoder.xorDecode(encoded, 47, 18, 14));

			} catch (SessionException2 e) {
				SdkAdapter.instance.logWarning(StringDecoder.xorDecode(encoded, 65, 25, 124) + e.toString());
				throw new SessionRuntimeException(e);
			}

			SecureConnection current = sm.session;
			authParams = new ChallengeParamsImpl(sm.getLanguage(), authClientId, authClientSecret, current != null ? current.engine.getValue() : fallbackValue, authSessionToken, redirectUri, publicKeyData);
			return authParams;

		}

		return authParams;
	}

}
