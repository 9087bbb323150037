package com.peltara.restclient.internal.okhttp;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.RetryPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * Allows for dispatching requests to be handled. Will execute those requests with the provided http client
 * and if appropriate will use a retry policy to attempt to retry individual requests if failure occurs
 */
public final class RequestDispatcher {

    public static final Logger LOG = LoggerFactory.getLogger(RequestDispatcher.class);

    public final HttpCallExecutor executor;
    public final RetryDelay retryDelay;

    // Set once TLS 1.2 protocol support has been checked, so the check runs only once
    public boolean tls12Verified = false;

    public RequestDispatcher() {
        executor = new HttpCallExecutor();
        retryDelay = new RetryDelay();
    }

    /**
     * @param defaultClient the HTTP client used for executing the request
     * @param request the HTTP request to issue
     * @param retryPolicy the retry policy, if applicable, used for retrying failed requests
     * @return the HTTP response from the executed request
     * @throws LookoutRestException if an error occurs or the request isn't able to be executed within the
     *                              provided policy
     */
    public final Response execute(OkHttpClient defaultClient, Request request,
            RetryPolicy retryPolicy, String cluster) throws LookoutRestException {
        Response response = null;
        int totalRetries = retryPolicy.getMaxNumRetries();
        int currentAttempt = 0;

        // NOTE: numRetries = k; we will execute the request k+1 times
        // This is to account for the initial request being a attempt and then k retries
        while (currentAttempt <= totalRetries) {
            currentAttempt++;

            try {
                response = HttpCallExecutor.execute(defaultClient, request, cluster);
                if (!tls12Verified) {
                    if (!isTls12ProtocolAvailable()) {
                        LOG.error("dispatch() found missing TLS1.2 SSL protocol");
                    }
                    tls12Verified = true;
                }
                // In the case of a successful request, we want to break and return the response
                return response;
            } catch (Exception ex) {
                LOG.warn("Failed to execute request, currentAttempts: "
                        + currentAttempt + " max: " + totalRetries, ex);

                // In the retry case we check if we have any remaining tries and if the error
                // is retryable
                if (currentAttempt <= totalRetries) {
                    if ((ex instanceof UnknownHostException)
                            || (ex instanceof SocketTimeoutException)) {

                        long timeToWait = retryPolicy.getWaitTimeInMillis(currentAttempt);
                        try {
                            LOG.info("Waiting to execute request for " + timeToWait + " millis");
                            Thread.sleep(timeToWait);
                        } catch (InterruptedException e) {
                            throw new LookoutRestException("Unable to wait to execute retry ", e);
                        }
                        continue;
                    }
                }

                // If we don't retry, we want to throw the error up the chain
                throw new LookoutRestException("Unable to dispatch request", ex);
            }
        }

        LOG.error("Reached end of dispatch without returning/throwing");
        throw new LookoutRestException("Unable to complete request");
    }

    /*
      Reads the protocols of the default SSL parameters. The presence of a protocolId of "TLSv1.2" tells
      whether the system supports TLS 1.2.
    */
    private boolean isTls12ProtocolAvailable() {

        boolean verifiedTls12 = false;
        String[] protocols;

        try {
            protocols = SSLContext.getDefault().getDefaultSSLParameters().getProtocols();

            if (protocols != null) {
                for (String protocolId : protocols) {
                    if (protocolId != null && protocolId.equals("TLSv1.2")) {
                        verifiedTls12 = true;
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.warn("SSLParameters caught NoSuchAlgorithmException");
        }

        return verifiedTls12;
    }

    public static final class RetryDelay {
    }
}
