/*
 * Runs an OkHttp call synchronously for a named service and logs failures without changing what
 * the caller receives. A non-2xx response is returned after logFailure logs it, and an exception
 * is logged and rethrown unchanged.
 */
package com.peltara.restclient.internal.okhttp;

import android.net.TrafficStats;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public final class HttpCallExecutor {
  /**
   * Tag used for the device network statistics counters.
   */
  private static final int LOOKOUT_HTTP_TAG = 882342303;

  /**
   * Call timeout in milliseconds.
   */
  private static final long CALL_TIMEOUT = TimeUnit.SECONDS.toMillis(60);

  public static final Logger LOGGER = LoggerFactory.getLogger(RequestDispatcher.class);

  /** Executes a request. */
  public static Response execute(
      OkHttpClient httpClient,
      Request request,
      String serviceName
  ) throws IOException {
    // Tags the current thread so that sockets opened by this call are counted under
    // LOOKOUT_HTTP_TAG in Android's per-tag traffic statistics.
    TrafficStats.setThreadStatsTag(LOOKOUT_HTTP_TAG);
    long startTime = System.currentTimeMillis();

    try {
      // Execute the call
      Response response = httpClient.newCall(request).execute();
      // A response where resp.isSuccessful() is false is only logged. It is still returned to the caller to
      // handle.
      if (!response.isSuccessful()) {
        logFailure(response, serviceName, request.url());
      }
      return response;
    } catch (Exception e) {
      // Unknown-host and socket-timeout failures are logged at warn level and any other exception
      // at error level. Both paths log the same message and rethrow the original exception.
      if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
        LOGGER.warn(
            "[rest-client] call to service: " + serviceName + " failed with exception: " + e.getMessage(), e
        );
      } else {
        LOGGER.error(
            "[rest-client] call to service: " + serviceName + " failed with exception: " + e.getMessage(), e
        );
      }
      throw e;
    }
  }

  /**
   * Only the log level depends on the code: 500 and above log at warn, and every other code logs
   * at error with the same message, service and URL. For example, 503 logs a warning, while 429
   * falls into the 405–499 branch and logs an error. Codes matching no branch, such as those below
   * 300, reach the final statement.
   */
  public static void logFailure(Response response, String serviceName, HttpUrl url) {
    final int code = response.code();
    if (code >= 500) {
      LOGGER.warn(
          "[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    // 304 is checked before the general 3xx range, and both branches log identically.
    if (code == 304) {
      // 304 Not modified
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code >= 300 && code < 400) {
      // Anything else in the 3xx band
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code == 401) {
      //Auth Failure
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code == 402) {
      //Payment Required
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code == 403) {
      // Forbidden
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code == 404) {
      // Not found
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    if (code >= 405 && code < 500) {
      // Anything else in a 4xx band
      LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
          serviceName, code, url);
      return;
    }

    // Unknown or unmatched code
    LOGGER.error("[rest-client] call to service: {} failed with code: {} url: {}",
        serviceName, code, url);
  }
}
