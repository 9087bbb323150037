/*
 * Serves as either an HTTP response callback or a source of CMS-style signed attributes, depending
 * on what `target` holds. As a callback, `target` must be a continuation, and the outcome of the
 * call is delivered through it as a value or an exception. As an attribute source, `target` must
 * be a Hashtable of existing attributes, which is copied and filled with defaults for content
 * type, signing time, message digest and algorithm protection. Using a path whose expected
 * `target` type does not match throws ClassCastException at the cast.
 */
package app.callback

import algorithms.AlgorithmId
import asn.AsnPrimitive
import asn.AsnSet
import asn.GeneralTime
import asn.LocaleDefaults
import asn.ObjectId
import asn.OctetValue
import asn.UtcTime
import attributes.AlgorithmProtection
import attributes.AttributeOids
import attributes.AttributeSet
import attributes.SignedAttribute
import attributes.SigningTime
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.SimpleTimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import rest.ApiCall
import rest.ApiCallback
import rest.ApiResponse
import rest.HttpStatusException
import rest.RestInvocation
import signer.SignedAttributeSource
import suspension.ResumableContinuation

class ResponseCallback : SignedAttributeSource, ApiCallback {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor()

    /**
     * A successful response with a body resumes the continuation with that body. A null body is
     * resumed as KotlinNullPointerException naming the declaring class and method from the
     * RestInvocation tag. Without that tag, the exception is thrown to the caller of
     * handleResponse and the continuation is never resumed.
     */
    override fun handleResponse(client: ApiCall, response: ApiResponse) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as ResumableContinuation<Any?>
        if (response.raw.isSuccessful()) {
            val body = response.body
            if (body != null) {
                continuation.resume(body)
            } else {
                val request = client.request()
                val invocation = request.tags[RestInvocation::class.java] as RestInvocation?
                if (invocation != null) {
                    val method = invocation.method
                    val message = "Response from " + method.declaringClass.name + '.' + method.name +
                            " was null but response body type was declared as non-null"
                    continuation.resumeWithException(KotlinNullPointerException(message))
                } else {
                    throw KotlinNullPointerException()
                }
            }
        } else {
            // Any non-successful status is delivered as HttpStatusException wrapping the whole
            // response.
            continuation.resumeWithException(HttpStatusException(response))
        }
    }

    /**
     * Transport failures are forwarded to the continuation unchanged.
     */
    override fun handleFailure(client: ApiCall, failure: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (target as ResumableContinuation<Any?>).resumeWithException(failure)
    }

    /**
     * Copies the caller's table first, so `target` itself is never modified. Each default is added
     * only when its OID key is absent, so attributes the caller supplies win. Reads the params
     * keys "contentType", "digest", "digestAlgID" and "signatureAlgID".
     */
    override fun getAttributes(params: Map<*, *>): AttributeSet {
        @Suppress("UNCHECKED_CAST")
        val orig = target as Hashtable<Any?, Any?>
        val attrs = Hashtable<Any?, Any?>()
        val keys = orig.keys()
        while (keys.hasMoreElements()) {
            val key = keys.nextElement()
            attrs.put(key, orig.get(key))
        }

        val contentOid = AttributeOids.contentType
        if (!attrs.containsKey(contentOid)) {
            val contentType = ObjectId.fromObject(params["contentType"])
            // If no ObjectId can be made from the param, no content-type attribute is added.
            if (contentType != null) {
                val attr = SignedAttribute(contentOid, AsnSet(contentType))
                attrs.put(attr.oid, attr)
            }
        }

        val timeOid = AttributeOids.signingTime
        if (!attrs.containsKey(timeOid)) {
            val current = Date()
            val signingTime = SigningTime()
            // A zero-offset zone makes the formatted time UTC, ending in the literal Z.
            val tz = SimpleTimeZone(0, "Z")
            val sdf: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", LocaleDefaults.dateLocale)
            sdf.timeZone = tz
            val time = sdf.format(current) + "Z"
            val century = time.substring(0, 4).toInt()
            val timeType: AsnPrimitive
            // `century` holds the four-digit year. Years 1950 through 2049 use UTCTime with the
            // first two digits dropped; any other year keeps all four digits as GeneralTime.
            if (century < 1950 || century > 2049) {
                timeType = GeneralTime(time)
            } else {
                timeType = UtcTime(time.substring(2))
            }
            signingTime.time = timeType
            val attr = SignedAttribute(timeOid, AsnSet(signingTime))
            attrs.put(attr.oid, attr)
        }

        val digestOid = AttributeOids.messageDigest
        if (!attrs.containsKey(digestOid)) {
            val digestValue = params["digest"] as ByteArray?
            val digest = OctetValue(digestValue, 0)
            val attr = SignedAttribute(digestOid, AsnSet(digest))
            attrs.put(attr.oid, attr)
        }

        val signingTimeOid = AttributeOids.algorithmProtection
        if (!attrs.containsKey(signingTimeOid)) {
            val digestAlgorithmIdentifier = params["digestAlgID"] as AlgorithmId?
            val signatureAlgorithmIdentifier = params["signatureAlgID"] as AlgorithmId?
            val prefs = AlgorithmProtection(digestAlgorithmIdentifier, signatureAlgorithmIdentifier)
            val attr = SignedAttribute(signingTimeOid, AsnSet(prefs))
            attrs.put(attr.oid, attr)
        }

        // The empty Hashtable assigned here is replaced by `converted` below, so the result
        // carries a fresh copy of every collected attribute.
        val result = AttributeSet()
        result.entries = Hashtable<Any?, Any?>()
        val converted = Hashtable<Any?, Any?>()
        val newKeys = attrs.keys()
        while (newKeys.hasMoreElements()) {
            val key = newKeys.nextElement()
            converted.put(key, attrs.get(key))
        }
        result.entries = converted
        return result
    }
}
