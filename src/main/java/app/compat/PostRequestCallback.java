/*
 * Sends an HTTP POST and stores the response body in a RequestResponseData. fill builds the
 * request from the stored url, headers and body, sets the content length, copies the body into the
 * request's writer, and reads the whole response as UTF-8. It then logs the response, puts its
 * bytes into the data object's buffer, and disconnects. IOExceptions surface as
 * HttpRequest.HttpException.
 */
package app.compat;

import androidx.transition.Transition;

import app.camera.Logger2;
import app.http.HttpRequest;
import app.http.RequestDispatcher;
import app.http.StreamCopyTask;

import com.ralnevio.common.http.RequestResponseData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class PostRequestCallback implements RequestDispatcher.ResponseHandler {
    public final Object headers;
    public final Object url;
    public final Cloneable body;

    public PostRequestCallback(Runnable first, Transition transition, Runnable second) {
        this.url = first;
        this.body = transition;
        this.headers = second;
    }

    /**
     * The stored fields are cast here, so url must be a String, headers a Map and body a byte[] or
     * null, as the String/HashMap/byte[] constructor supplies them.
     */
    @Override
    public void fill(RequestResponseData requestResponseData) {
        String requestUrl = (String) this.url;
        Map requestHeaders = (Map) this.headers;
        byte[] requestBody = (byte[]) this.body;
        HttpRequest httpRequest = new HttpRequest(requestUrl, "POST");
        httpRequest.setHeaders(requestHeaders);
        if (requestBody != null) {
            long length = (long) requestBody.length;
            // -1 marks a length that is not set. It is first reset to 0, so that a 120-byte body
            // gives 120 rather than 119.
            if (httpRequest.contentLength == -1L) {
                httpRequest.contentLength = 0;
            }
            httpRequest.contentLength += length;
        }
        // A null body is sent as an empty stream.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(requestBody != null ? requestBody : new byte[0]);
        try {
            httpRequest.prepareOutput();
            StreamCopyTask streamCopyTask = new StreamCopyTask(httpRequest, byteArrayInputStream, byteArrayInputStream, httpRequest.writer);
            streamCopyTask.call();
            String response = "";
            try {
                // Reads one char at a time until end of stream. A read failure is raised as an
                // HttpException carrying the original cause.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpRequest.getResponseStream(), "UTF-8"));
                try {
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        int read = reader.read();
                        if (read < 0) {
                            break;
                        }
                        builder.append((char) read);
                    }
                    response = builder.toString();
                } catch (IOException e) {
                    throw new HttpRequest.HttpException(e);
                }
                Logger2.logInfo("Response from URL: " + requestUrl + " is " + response);
                if (response != null) {
                    // getBytes() uses the platform default charset, not the UTF-8 used for
                    // reading.
                    requestResponseData.buffer = response.getBytes();
                }
            } catch (UnsupportedEncodingException e) {
                throw new HttpRequest.HttpException(e);
            } finally {
                // The connection is released whether or not the response could be read.
                httpRequest.getConnection().disconnect();
            }
        } catch (IOException e) {
            throw new HttpRequest.HttpException(e);
        }
    }

    public PostRequestCallback(String url, HashMap headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
