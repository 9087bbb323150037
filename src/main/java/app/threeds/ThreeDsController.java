/*
 * Drives 3DS2 authentication through the ThreeDS2Service. startTransaction cleans up the service,
 * reinitializes it with parameters from RequestParams and returns a transaction handler.
 * doChallenge runs the challenge through that handler and waits on a CompletionLatch until a
 * callback completes it, then optionally runs a web challenge the same way. Failures at each stage
 * are logged and raised as ErrorDetailsException. A LogCollector gathers SDK logs, which are
 * printed on cleanup or after a failure.
 */
package app.threeds;

import android.app.Activity;
import android.content.Context;

import com.alrovan.ipworks3ds.sdk.ThreeDS2Service;

import java.util.Iterator;
import java.util.regex.Matcher;

import app.compat.StringConcatHelper;

import app.interop.HashCombiner;

import app.parcel.Logger2;
import app.parcel.StringUtils2;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import app.settings.ThreeDsSettings;

import app.strings.NativeCore;

import auth.AuthChallengeHandler;
import auth.ChallengeParameters;
import auth.ChallengeRequest;
import auth.ResultStore;

public final class ThreeDsController {
	
	public final ThreeDS2Service service;
	public final ThreeDsSettings config;
	public final LogCollector logs;
	/**
	 * Set to true after initialize returns and to false after cleanup returns; a cleanup that
	 * throws leaves it unchanged.
	 */
	public boolean initialized;
	public final Context context;

	public ThreeDsController(Context context , ThreeDS2Service service , ThreeDsSettings config){

		this.context = context;
		this.service = service;
		this.config = config;
		this.logs = new LogCollector();
		// The service is cleaned up on construction, so it starts with no active SDK session and
		// empty log lists.
		this.cleanupSdk();
	}

	/**
	 * Transforms html with GatewayConnection.e, loads the result in a WebView on the UI thread,
	 * and blocks the caller until the latch is completed. A failed transform, or a non-null
	 * completion error, is thrown as ErrorDetailsException.
	 */
	public static void runWebChallenge(Activity activity , String html)
			throws ErrorDetailsException, InterruptedException{

		String message = NativeCore.d(104658480);
		String tag = NativeCore.d(1231269479);
		Logger2.logInfo(tag , message);
		String content;
		try
		{
			content = com.zentero.mobile.connect.provider.GatewayConnection.e(html);
		} catch(Exception e)
		{
			String errorMessage = NativeCore.d(1549856584);
			Logger2.logException(tag , errorMessage , e);

			throw new ErrorDetailsException(ErrorDetails.threeDsFailed(errorMessage));
		}

		CompletionLatch completion = new CompletionLatch();
		LoadDataTask loadDataTask = new LoadDataTask(activity , completion , content);
		activity.runOnUiThread(loadDataTask);
		// The wait has no timeout and lasts until some callback calls complete; interruption
		// surfaces as InterruptedException.
		completion.latch.await();
		ErrorDetails error = completion.error;
		if(null != error)
		{
			throw new ErrorDetailsException(error);
		}
	}

	/**
	 * Always sets the fingerprinting value. When packageUrlEnabled is set, it also builds device
	 * data from fixed text around the package name, adds the SDK transaction id through
	 * HashCombiner when the handler supplies one, and logs the result.
	 */
	public final ChallengeRequest buildRequestParameters(final AuthChallengeHandler authChallengeHandler, final String successfulFingerprinting) {
		ChallengeRequest requestParameters = new ChallengeRequest();
		requestParameters.fingerprinting = successfulFingerprinting;
		if(config.packageUrlEnabled)
		{
			String deviceData = NativeCore.d(807803455) + context.getPackageName() + NativeCore.d(1010223690);
            ChallengeParameters authenticationRequestParameters = authChallengeHandler.getAuthenticationRequestParameters();
            String sDkTransactionId = authenticationRequestParameters != null ? authenticationRequestParameters
                    .getSDKTransactionID() : null;
			if(null != sDkTransactionId)
			{
				deviceData = HashCombiner.combine(deviceData, NativeCore.d(740635654), sDkTransactionId);
			}
			String logMessage = NativeCore.d(531033743) + deviceData + NativeCore.d(1019425974);
			Logger2.logInfo(NativeCore.d(1627265681), logMessage);
			requestParameters.deviceData = deviceData;
		}
        return requestParameters;
	}

	/**
	 * Builds the auth parameters for the record and initializes the service with the settings'
	 * locale, UI customization and this controller's LogCollector. Any exception is logged and
	 * replaced by a generic 3DS failure.
	 */
	public final void initializeSdk(ResultStore.Record record)
			throws ErrorDetailsException
	{
		String versionPrefix = NativeCore.d(251437729);
		String configMessage = NativeCore.d(339698515) + config;
		String tag = NativeCore.d(2070288414);
		Logger2.logInfo(tag , configMessage);

		try
		{
			ResultStore authParams = RequestParams.buildAuthParams(config , record);
			service.initialize(context , authParams , config.locale, config.uiCustomization, logs, null);
			initialized = true;
			Logger2.logInfo(tag , versionPrefix + getSdkVersion());
		} catch(Exception e)
		{
			String errorMessage = NativeCore.d(1320522215);

			Logger2.logException(tag , errorMessage , e);

			throw new ErrorDetailsException(ErrorDetails.threeDsFailed(errorMessage));
		}
	}

	/**
	 * Returns the service's version string with each match of StringUtils2.PATTERN rewritten so a
	 * fixed separator sits between its characters; a match ab becomes a, separator, b. Returns
	 * null when the version is null or any step throws.
	 */
	public final String getSdkVersion()
	{
		try
		{
			String sdkVersion = service.getSDKVersion();
			if(null != sdkVersion)
			{
				Matcher matcher = StringUtils2.PATTERN.matcher(sdkVersion);
				while(matcher.find())
				{
					String match = matcher.group(0);
					if(match != null)
					{
						// re-insert each matched part with a separator between its characters
						char[] chars = match.toCharArray();
						StringBuilder builder = new StringBuilder();
						for(int i = 0; i < chars.length; i++)
						{
							if(i > 0)
								builder.append(NativeCore.d(1902104485));

							builder.append(chars[i]);
						}
						// replaceFirst treats match as a regular expression and replaces only its
						// first occurrence in the current string.
						sdkVersion = sdkVersion.replaceFirst(match , builder.toString());
					}
				}
				return sdkVersion;
			}
		} catch(Exception e)
		{
			Logger2.logException(NativeCore.d(801006120) , NativeCore.d(573467645) , e);
		}
		return null;
	}

	public final void cleanupSdk(){
		String message = NativeCore.d(2035992009);
		String tag = NativeCore.d(909490612);
		Logger2.logInfo(tag , message);

		LogCollector logCollector = this.logs;
		// Error entries are logged before both lists are cleared, so each new session starts with
		// empty logs.
		Iterator iterator = logCollector.errorLog.iterator();
		while(iterator.hasNext())
		{
			Logger2.logInfo(tag , (String)iterator.next());
		}

		logCollector.errorLog.clear();
		logCollector.infoLog.clear();

		try
		{
			service.cleanup(context);

			initialized = false;

			Logger2.logInfo(tag , NativeCore.d(350606645));
		} catch(Exception e)
		{
			// cleanup failures are ignored
		}
	}

	/**
	 * Logs the server, acquirer and version, and reinitializes the service with a record built
	 * from the version, app id and reference number. It then creates a transaction for the version
	 * and acquirer, so directoryServerId appears only in the log message. Errors from
	 * initializeSdk propagate unchanged, while errors from createTransaction become a generic
	 * failure.
	 */
	public final AuthChallengeHandler startTransaction(final String directoryServerId, final String acquirerId,
                                                       final String messageVersion, final String appId,
                                                       final String referenceNumber)
			throws ErrorDetailsException {
		String acquirerLabel = NativeCore.d(684603037);
		String versionLabel = NativeCore.d(1614008288);
		String message = StringConcatHelper.concatFive(NativeCore.d(1547213138), directoryServerId, acquirerLabel, acquirerId, versionLabel)
				.append(messageVersion).append(NativeCore.d(1174893225)).toString();
		String tag = NativeCore.d(1847501951);
		Logger2.logInfo(tag, message);
		// re-init SDK
		cleanupSdk();
		initializeSdk(new ResultStore.Record(messageVersion, appId, referenceNumber));

		try
		{
			return service.createTransaction(messageVersion, acquirerId);
		} catch(Exception e)
		{
            String errorMessage = NativeCore.d(1768049634);
            Logger2.logException(tag, errorMessage, e);
            throw new ErrorDetailsException(ErrorDetails.threeDsFailed(errorMessage));
        }
	}

	/**
	 * Runs the native challenge and waits for ChallengeListener. When html is non-null, it then
	 * runs the web challenge, even after a failed native challenge, and a failing web challenge
	 * replaces the native result. Any remaining error is thrown; for every error except
	 * cancellation, the collected info log is printed first.
	 */
	public final void doChallenge(final AuthChallengeHandler authChallengeHandler, final Activity presentingActivity,
                                  final String successfulFingerprinting, final String html)
			throws ErrorDetailsException {

		String message = NativeCore.d(1319794054);
		final String LOG_TAG = NativeCore.d(280367044);
		Logger2.logInfo(LOG_TAG, message);

		ErrorDetails threeDsError;
		try
		{
			ChallengeListener challengeListener = new ChallengeListener();
			authChallengeHandler.doChallenge(presentingActivity, buildRequestParameters(authChallengeHandler, successfulFingerprinting), challengeListener, config.timeout);
            // Blocks until one listener callback calls complete; config.timeout goes only to the
            // SDK, not to this wait.
            challengeListener.latch.await();
			threeDsError = challengeListener.error;
			if(null != html)
			{
				runWebChallenge(presentingActivity, html);
			}
		} catch(ErrorDetailsException e)
		{
			threeDsError = e.error;
		} catch(Exception e)
		{
            // Any other exception, interruption while waiting included, becomes a generic 3DS failure.
            String errorMsg = NativeCore.d(1504510713);
            Logger2.logException(LOG_TAG, errorMsg, e);
            threeDsError = ErrorDetails.threeDsFailed(errorMsg);
        }
		if(null != threeDsError)
		{
			if(threeDsError.code != ErrorCode.ERROR_CODE_THREEDS2_CANCELED)
			{
				Iterator iterator = logs.infoLog.iterator();
				while(iterator.hasNext())
				{
					Logger2.logInfo(LOG_TAG, (String)iterator.next());
				}
			}
			throw new ErrorDetailsException(threeDsError);
		}
	}
}
