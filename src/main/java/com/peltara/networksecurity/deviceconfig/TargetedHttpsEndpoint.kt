/*
 * Marks an HTTPS endpoint as TARGETED and gives it a text form that places the URL, hashes, TLS
 * versions, cipher suites and endpoint type, in that order, between decoded separator strings.
 */
package com.peltara.networksecurity.deviceconfig

import app.strings.NativeCore

class TargetedHttpsEndpoint(
  url: String,
  hashes: List<String>,
  tlsVersions: List<String>,
  androidTlsCipherSuites: List<String>
) : HttpsEndpoint(url, hashes, tlsVersions, androidTlsCipherSuites) {
  override fun getTlsEndpointType(): TlsEndpointType {
    return TlsEndpointType.TARGETED
  }

  override fun toString(): String {
    // The list values appear in their own toString form, and the type comes from the override
    // above.
    return NativeCore.decode(899166206) +
        getUrl() +
        NativeCore.decode(2104348334) +
        getHashes() +
        NativeCore.decode(1459453871) +
        getTlsVersions() +
        NativeCore.decode(191289611) +
        getAndroidTlsCipherSuites() +
        NativeCore.decode(2037234420) +
        getTlsEndpointType() +
        NativeCore.decode(57519144)
  }
}
