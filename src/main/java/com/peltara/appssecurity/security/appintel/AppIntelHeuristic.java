/*
 * Heuristic that, for manifest resources only, sends the manifest's resource list to AppIntel and
 * lets the reply replace the manifest's resource data. It stores the manifest on the shared
 * client, builds the request from it, dispatches it through the client's REST factory and passes
 * the response to processResponse. Every failure is logged and swallowed, so the scan continues.
 */
package com.peltara.appssecurity.security.appintel;

import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;

import app.strings.NativeCore;

/**
 * Create the AppIntel heuristic
 */
public final class AppIntelHeuristic extends PrioritizedHeuristic implements IHeuristic
{
	public final AppIntelClient appIntel;

	public AppIntelHeuristic(final AppIntelClient appIntel)
	{
		this.appIntel = appIntel;
	}

	@Override
	public final void evaluate(IScannableResource resource, IScanContext context)
	{
		// Any other resource type is ignored and no request is sent.
		if (resource instanceof ScannableManifest)
		{
			final AppIntelClient client = appIntel;
			// The manifest stays in the client's field after the call, so it holds the last
			// manifest evaluated.
			client.manifest = (ScannableManifest)resource;

			try
			{
				final LookoutRestRequest request = AppIntelClient.buildRequest(client.manifest);
				final LookoutRestResponse response = client.restClientFactory.getRestClient().dispatchRequest(request);

				// False means one of the listed server error statuses or an answer that is not JSON;
				// it is logged and the scan goes on.
				if (!AppIntelClient.processResponse(client.manifest, response))
				{
					AppIntelClient.logger.error(NativeCore.get(2043689231));
				}
			}
			catch (final RateLimitException exception)
			{
				AppIntelClient.logger.error(NativeCore.get(1570536280), exception);
			}
			catch (final LookoutRestException exception)
			{
				AppIntelClient.logger.error(NativeCore.get(1986756761), exception);
			}
			catch (Exception exception)
			{
				AppIntelClient.logger.error(NativeCore.get(1556463445), exception);
			}
		}
	}

}
