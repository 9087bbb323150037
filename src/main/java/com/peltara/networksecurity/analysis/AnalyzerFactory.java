/*
 * Builds the composite analyzer that runs the protocol parameter, certificate pin, link profile
 * and VPN analyzers, in that order.
 */
package com.peltara.networksecurity.analysis;

import android.content.Context;

public final class AnalyzerFactory {

    public static CompositeMitmAnalyzer create(Context context) {
        CertificateAnalyzer certificateAnalyzer = new CertificatePinAnalyzer();
        CertificateAnalyzer protocolParameterAnalyzer = new ProtocolParameterAnalyzer();
        CertificateAnalyzer linkProfileAnalyzer = new LinkProfileAnalyzer();
        // Only the VPN analyzer needs the context, which it uses to build its network address
        // checker.
        CertificateAnalyzer vpnAnalyzer = new VpnAnalyzer(context);
        return new CompositeMitmAnalyzer(protocolParameterAnalyzer, certificateAnalyzer, linkProfileAnalyzer,
                vpnAnalyzer);
    }
}
