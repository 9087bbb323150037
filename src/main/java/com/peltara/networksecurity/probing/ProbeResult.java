/*
 * Holds the outcome of one probe in final fields that are set only by the constructor. toString
 * builds a labelled summary of the status, host and address, the redirect and reason, and the
 * connection type. It then adds the content fields, the certificate count with each record, and
 * finally the details through MessageBuilder.
 */
package com.peltara.networksecurity.probing;

import java.net.InetAddress;
import java.util.List;

import text.MessageBuilder;

import app.strings.NativeCore;

/**
 * Response entity class for results from the {@link ProbeTask#probe(int)} method.
 */
public final class ProbeResult {

    /**
     * HttpProbe fills this with the full destination URL string, not just the host name.
     */
    public final String host;

    public final String hostAddress;

    /**
     * HttpProbe sets this to the exception's simple class name on failure. BaseCaptivePortalCheck
     * checks whether it is empty.
     */
    public final String details;

    public final String redirectUrl;

    public final String reason;

    /**
     * HTTP status code of the probe attempt.
     */
    public final int statusCode;

    /**
     * The list of DNS servers in the connection properties.
     */
    public final List<String> dnsServers;

    /**
     * The list of proxies in the connection properties.
     */
    public final List<String> proxies;

    /**
     * The certificate records of the connection.
     */
    public final List<CertificateRecord> traces;

    /**
     * Specifies the type of connection.
     */
    public final int connectionType;

    /**
     * String containing the response body of the probe attempt.
     */
    public final String body;

    /**
     * HttpProbe passes the body digest here, or the default value on failure.
     */
    public final String contentEncoding;

    /**
     * HttpProbe passes ResponseReader's match count here, or -1 on failure.
     */
    public final int contentLength;

    /**
     * HttpProbe passes the Base64 form of the body here.
     */
    public final String errorMessage;

    /**
     * {@link InetAddress} object
     */
    public final InetAddress address;

    /**
     * Callers pass arguments by position in this order, which differs from the order the fields
     * are declared. In HttpProbe the digest lands in contentEncoding, the match count in
     * contentLength and the Base64 text in errorMessage.
     */
    public ProbeResult(final int statusCode,
                       final String host,
                       final String hostAddress,
                       final String redirectUrl,
                       final String reason,
                       final List<String> dnsServers,
                       final List<String> proxies,
                       final List<CertificateRecord> traces,
                       final int connectionType,
                       final String contentEncoding,
                       final String body,
                       final int contentLength,
                       final String errorMessage,
                       final InetAddress address,
                       final String details) {

        this.statusCode = statusCode;
        this.redirectUrl = redirectUrl;
        this.reason = reason;
        this.dnsServers = dnsServers;
        this.proxies = proxies;
        this.traces = traces;
        this.host = host;
        this.hostAddress = hostAddress;
        this.connectionType = connectionType;
        this.contentEncoding = contentEncoding;
        this.body = body;
        this.contentLength = contentLength;
        this.errorMessage = errorMessage;
        this.address = address;
        this.details = details;
    }

    @Override
    public final String toString() {

        final StringBuilder sb = new StringBuilder(NativeCore.decode(2142637429));

        sb.append(statusCode);
        sb.append(NativeCore.decode(253712830)).append(host);
        sb.append(NativeCore.decode(1880547611)).append(hostAddress);
        sb.append(NativeCore.decode(975224649)).append(address);
        sb.append(NativeCore.decode(1323257334)).append(redirectUrl);
        sb.append(NativeCore.decode(1962898474)).append(reason);
        sb.append(NativeCore.decode(1124740896));

        // Codes 1 to 4 each get their own label and any other value falls to the default label.
        // HttpProbe always passes 4.
        switch (this.connectionType) {
            case 1:
                sb.append(NativeCore.decode(518355257));
                break;
            case 2:
                sb.append(NativeCore.decode(1300650552));
                break;
            case 3:
                sb.append(NativeCore.decode(164712674));
                break;
            case 4:
                sb.append(NativeCore.decode(1225702166));
                break;
            default:
                sb.append(NativeCore.decode(1492610145));
        }

        sb.append(NativeCore.decode(944466985)).append(contentEncoding);
        sb.append(NativeCore.decode(1042308244)).append(contentLength);
        sb.append(NativeCore.decode(1745750831));

        final StringBuilder certBuilder = new StringBuilder(128);

        // A null traces list throws here. HttpProbe passes an empty list, so the printed count is
        // 0 and no records follow.
        certBuilder.append(NativeCore.decode(372590912)).append(traces.size()).append(NativeCore.decode(1111798751));

        for (final CertificateRecord trace : traces) {
            certBuilder.append(trace.toString());
        }

        sb.append(certBuilder.toString());
        sb.append(NativeCore.decode(945797367));

        // The details go last, after the closing text of the certificate section.
        return MessageBuilder.appendAndBuild(sb, details, NativeCore.decode(773029895));
    }
}
