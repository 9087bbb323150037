/*
 * Plugs into Retrofit as a converter factory purely for its side effect. When Retrofit asks for a
 * response converter for a service method, it passes the method's annotations. From these the
 * factory builds a MockResponse out of ResponseInfo and stores it in UrlInterceptor.callCache,
 * keyed by the hash of a prefix joined to the HTTP path. It always returns null, so Retrofit moves
 * on to the next factory. The factory must therefore be registered before any factory that would
 * claim the type first; otherwise it is never consulted.
 */
package app.net

import app.net.UrlInterceptor.callCache
import okhttp3.mockwebserver.MockResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import app.strings.NativeCore
import java.lang.reflect.Type

class MockResponseAdapterFactory : Converter.Factory() {

    // Registers a mock response for each endpoint annotated with ResponseInfo,
    // keyed by the hash of a prefix plus the endpoint path; never supplies a converter itself.
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // Only the first ResponseInfo is used; methods without one register nothing.
        var callInfo: ResponseInfo? = null
        for (annotation in annotations) {
            if (annotation is ResponseInfo) {
                callInfo = annotation
                break
            }
        }

        var mockResponse: MockResponse? = null
        if (callInfo != null) {
            mockResponse = MockResponse()
                .setResponseCode(callInfo.responseCode)
                .setBody(callInfo.responseBody)
        }

        // A second pass finds the HTTP verb annotation that holds the path. Only GET, POST, DELETE
        // and PUT are handled; any other verb registers nothing.
        for (annotation in annotations) {
            if (annotation is ResponseInfo) continue
            // The key is built from this prefix plus the path, for example prefix +
            // "v1/fingers_quality_check", and callCache stores that string's hashCode.
            val prefix = NativeCore.d(509561808)
            if (annotation is GET) {
                if (mockResponse != null) {
                    callCache.put("$prefix${annotation.value}".hashCode(), mockResponse)
                }
            } else if (annotation is POST) {
                if (mockResponse != null) {
                    callCache.put("$prefix${annotation.value}".hashCode(), mockResponse)
                }
            } else if (annotation is DELETE) {
                if (mockResponse != null) {
                    callCache.put("$prefix${annotation.value}".hashCode(), mockResponse)
                }
            } else if (annotation is PUT) {
                if (mockResponse != null) {
                    callCache.put("$prefix${annotation.value}".hashCode(), mockResponse)
                }
            }
        }
        // Returning null tells Retrofit that this factory supplies no converter.
        return null
    }
}
