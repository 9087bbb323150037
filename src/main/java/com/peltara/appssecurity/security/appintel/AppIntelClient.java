package com.peltara.appssecurity.security.appintel;

import android.content.pm.PackageManager;

import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.file.BasicScannableFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * The AppIntel client. Receives a description of an application, which it converts to a JSON request that it sends to
 * the AppIntel server. It receives potentially updated resource information back from the server, and uses this to
 * update its copy of the application data.
 *
 */
public final class AppIntelClient
{
	public static final Logger logger = LoggerFactory.getLogger(AppIntelClient.class);

	public final LookoutRestClientFactory restClientFactory;
	public ScannableManifest manifest;

	public AppIntelClient()
	{
		restClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
	}

	/**
	 * Process the JSON response from the appintel server.
	 *
	 * @param scannableManifest the manifest of the scanned resource
	 * @param response the JSON response from the appintel server
	 * @return true if the processing was successful
	 */
	public static boolean processResponse(final ScannableManifest scannableManifest, final LookoutRestResponse response)
					throws LookoutRestException, JSONException
	{
		// Statuses 200 to 202 succeed, the listed server errors return false, and every other
		// status throws.
		final int responseStatus = response.getHttpStatusCode();

		switch (responseStatus)
		{
			case 200:
			case 201:
			case 202:
				final byte[] body = response.getBody();
				final String bodyStr = new String(body, LookoutCharsets.UTF_8);

				JSONObject data = null;
				try
				{
					data = new JSONObject(bodyStr);
				}
				catch (JSONException exception)
				{
					// A body that is not JSON is logged and the call returns false. The
					// manifest keeps its resource data.
					logger.error(NativeCore.get(769142435), exception);
					return false;
				}
				if (data != null)
				{
					// A JSON body without this array throws JSONException to the caller.
					final JSONArray resultsJson = data.getJSONArray(NativeCore.get(1693956633));
					scannableManifest.setResourcesData(resultsJson);
				}

				return true;
			case 500:
			case 502:
			case 503:
			case 504:
			case 507:
				// Server-side errors: nothing can be done here, the caller sees the failure.
				break;
			default:
				// The message starts with the status code, so a 404 gives "404" followed by the
				// fixed suffix.
				throw new LookoutRestException(String.valueOf(responseStatus) + NativeCore.get(82560553));
		}

		return false;
	}

	/**
	 * Build the request to send to appintel
	 *
	 * @param manifest the manifest whose resources are described in the request
	 * @return the build AppIntel request
	 * @throws JSONException if the request body cannot be built
	 */
	public static LookoutRestRequest buildRequest(final ScannableManifest manifest) throws JSONException
	{
		final JSONObject appJsonObj = new JSONObject();
		// Each entry carries its position in the request: 0, 1, 2 and so on.
		int resourceIdx = 0;
		final JSONArray resources = new JSONArray();
		if (manifest != null)
		{
			for (final ResourceData resourceData : manifest.getResourcesData())
			{
				// A JSONException from any put is not caught here and ends the whole build.
				final JSONObject resJsonObj = new JSONObject();
				resJsonObj.put(NativeCore.get(74293494), resourceIdx++);
				final String fileHash = resourceData.getFileHash();
				resJsonObj.put(NativeCore.get(1635526743), fileHash);
				IScannableResource scannableResource = null;
				try
				{
					scannableResource = resourceData.getScannableResource();
					if (scannableResource instanceof BasicScannableFile)
					{
						// Files record their own type. APKs also send the verified signature set
						// hash, the version code and the package name.
						resJsonObj.put(NativeCore.get(2121142286), ((BasicScannableFile)scannableResource).getType());

						if (scannableResource instanceof AndroidApkFile)
						{
							// get apk metadata
							AndroidApkFile androidApkFile = (AndroidApkFile)scannableResource;
							Set<byte[]> sigs = androidApkFile.getVerifiedSignatureHashes();
							resJsonObj.put(NativeCore.get(1043465963),
											HashUtils.getSignatureSetHash(sigs.toArray(new byte[0][0]), NativeCore.get(678670270)));
							resJsonObj.put(NativeCore.get(903463454), androidApkFile.getVersionCode());
							resJsonObj.put(NativeCore.get(1040017893), androidApkFile.getPackageName());

						}
					}
					else if (scannableResource instanceof ScannableApplication)
					{
						// get app metadata
						ScannableApplication scannableApplication = (ScannableApplication)scannableResource;
						// Installed apps send the signature set hash, version, install source, APK
						// size and package name, plus a fixed type.
						resJsonObj.put(NativeCore.get(1043465963), scannableApplication.getSignatureSetHash(NativeCore.get(678670270)));
						resJsonObj.put(NativeCore.get(903463454), scannableApplication.getVersion());

						resJsonObj.put(NativeCore.get(291623609), scannableApplication.getInstalledSource());
						resJsonObj.put(NativeCore.get(1849839054), scannableApplication.getApkSize());
						resJsonObj.put(NativeCore.get(2121142286), NativeCore.get(356276592));
						resJsonObj.put(NativeCore.get(1040017893), scannableApplication.getPackageName());
					}
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// ignore packages that we cannot find on the device
				}
				catch (ManifestException e)
				{
					// ignore malformed manifests
				}
				finally
				{
					// This runs for every entry, even after an error, so no opened resource is
					// left open. Fields put before a caught error stay, and the entry is still
					// added.
					if (scannableResource instanceof Closeable)
					{
						IOUtils.closeQuietly((Closeable)scannableResource);
					}
				}

				resources.put(resJsonObj);
			}

			appJsonObj.put(NativeCore.get(1319901691), resources);
		}

		final JSONObject json = appJsonObj;

		// Debug builds log the whole request body; other builds log only the manifest size.
		if (Components.from(AndroidCommonsComponent.class).buildConfigWrapper().isDebug())
		{
			logger.info(NativeCore.get(736198469) + json);
		}
		else
		{
			logger.info(NativeCore.get(1135324655), manifest == null ? null : manifest.size());
		}

		byte[] body = json.toString().getBytes(LookoutCharsets.UTF_8);

		final HttpMethod method = HttpMethod.POST;
		final ContentType contentType = ContentType.JSON;

		// The request is sent as a JSON POST, with the path kept out of logs and the relaxed retry
		// policy.
		return new LookoutRestRequest.Builder(NativeCore.get(865726806), method, contentType)
						.path(NativeCore.get(303919788))
						.pathLoggingDisabled()
						.retryPolicy(RetryPolicy.RELAX_RETRY)
						.body(body)
						.build();
	}
}
