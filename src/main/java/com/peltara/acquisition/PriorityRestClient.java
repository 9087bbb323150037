/*
 * Posts a protobuf-encoded binary manifest to the priority service and decodes the reply as
 * Priorities. A status outside 200 to 299 becomes a LookoutRestException whose message is built
 * with the status code, so callers never receive a partial result. CachingPriorityClient overrides
 * fetchPriorities and calls this version only for profiles it has not stored.
 */
package com.peltara.acquisition;

import com.peltara.binacq_priority.Priorities;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

import app.strings.H_2;

public class PriorityRestClient
{
    public static final Logger log = LoggerFactory.getLogger(PriorityRestClient.class);
    
    public final LookoutRestClientFactory factory;

    public PriorityRestClient(LookoutRestClientFactory factory)
    {
        this.factory = factory;
    }

    public Priorities fetchPriorities(BinaryManifest manifest) throws LookoutRestException, RateLimitException, IOException
    {
        RetryPolicy retryPolicy = new RetryPolicy(60000, 1, 1.0F);

        byte[] manifestBytes = manifest.encode();
        LookoutRestRequest request = new LookoutRestRequest.Builder(H_2.d(187138647), HttpMethod.POST, ContentType.PROTOBUF)
                                        .body(manifestBytes)
                                        .retryPolicy(retryPolicy)
                                        .build();

        LookoutRestResponse response = factory.getRestClient().dispatchRequest(request);

        int code = response.getHttpStatusCode();
        // A 201 is accepted like a 200, while a 404 or 500 throws before the body is read.
        if (!(code >= 200 && code <= 299))
        {
            String message = text.StringBuilders.newBuilderWithInt(code, H_2.d(981560093), H_2.d(1079990701)).toString();
            throw new LookoutRestException(message);
        }

        byte[] body = response.getBody();
        return Priorities.ADAPTER.decode(body);
    }
}
