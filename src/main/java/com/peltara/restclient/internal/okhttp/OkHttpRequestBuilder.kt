/*
 * Converts a LookoutRestRequest into an OkHttp Request by joining base URL and path, building a
 * form or raw body for methods listed in bodyMethods, and copying headers. Before the headers are
 * copied, toOkHttpRequest puts a gzip Content-Encoding header on the source request itself when it
 * is non-GET and marked for gzip.
 */
package com.peltara.restclient.internal.okhttp

import app.parcel.StringUtils2
import com.peltara.androidcommons.util.Immutable
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class OkHttpRequestBuilder() {
    companion object {

        @JvmField
        val bodyMethods = Immutable.newList(
                *arrayOf(HttpMethod.POST, HttpMethod.PATCH, HttpMethod.PUT,
                        HttpMethod.DELETE)
        )

        @JvmStatic
        @Throws(LookoutRestException::class)
        fun toOkHttpRequest(request: LookoutRestRequest): Request {
            val httpBuilder = Request.Builder();

            val baseUrl = request.getBaseUrl()
                    ?: throw LookoutRestException("Received null baseUrl")
            var path = request.getPath()

            // A slash is added only when neither side has one and the path is not a query string.
            // Example: base "api" with path "v1" gives "api/v1", while "?a=1" is appended
            // unchanged.
            path = if (StringUtils2.isEmpty(path)) {
                ""
            } else if (!baseUrl.endsWith("/")
                            && !path.startsWith("/")
                            && !path.startsWith("?")) {
                "/$path"
            } else {
                path
            }

            val fullURLString = String.format("%s%s", baseUrl, path)
            val requestUrl = fullURLString.toHttpUrlOrNull()
                    ?: throw LookoutRestException(
                            String.format("Unable to parse url %s%s", baseUrl, path)
                    )
            httpBuilder.url(requestUrl)

            val method = request.getHttpMethod()
            var body: RequestBody? = null

            if (bodyMethods.contains(request.getHttpMethod())) {
                // Non-empty params take priority, and getBody is then ignored.
                if (!request.getParams().isEmpty()) {
                    val formBuilder = FormBody.Builder()
                    for (mapEntry in request.getParams().entries) {
                        formBuilder.add(mapEntry.key, mapEntry.value)
                    }
                    body = formBuilder.build()
                } else {
                    body = request.getBody().toRequestBody(
                            request.getContentType().contentType.toMediaType())
                }
            }

            httpBuilder.method(method.methodString, body)

            // For all non-GET requests that should be gzipped, add the
            // Content-Encoding header.
            if (request.shouldGzip() && request.getHttpMethod() != HttpMethod.GET) {
                // This changes the caller's request object, so the header also appears in the copy
                // loop below.
                request.putHeader("Content-Encoding", "gzip")
            }
            request.getHeaders()?.forEach {
                // addHeader appends, so repeated names are all kept and none replaces another.
                httpBuilder.addHeader(it.key, it.value)
            }



            return httpBuilder.build()
        }
    }
}
