package com.peltara.networksecurity.analysis;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.strings.NativeCore;

/**
 * anomaly detection on link profiles
 */
public final class LinkProfileAnalyzer implements CertificateAnalyzer {


    public final Logger logger = LoggerFactory.getLogger(LinkProfileAnalyzer.class);

    @Override
    public final Set<AnomalousProperties> analyze(AnalysisInput input) {
        // endpoints with this content hash are not checked
        String jsContentHash = input.endpoint.getContentHash();
        // Compared with equals, so a null content hash does not match and the checks continue.
        if (NativeCore.decode(404092040).equals(jsContentHash)) {
            logger.info(NativeCore.decode(964687662) + input.endpoint.getUrl());
            return NO_PROPERTIES;
        }

        // Sanity check - the received content has to contain this marker
        if (!input.probe.body.toLowerCase(Locale.US).contains(NativeCore.decode(2075418169))) {
            // Content without the marker yields no anomaly rather than LINK_PROFILE.
            logger.error(NativeCore.decode(1182805775) + input.probe.host +
                    NativeCore.decode(2121836036) + input.probe.redirectUrl);
            return NO_PROPERTIES;
        }

        HashSet<AnomalousProperties> badSet = new HashSet<>();

        // verify the content of the response.  If we have a set of urls that should trigger a match, do that.
        if (!input.endpoint.getExpectedUrls().isEmpty()) {
            // When expected URLs are configured, the https link count is not checked at all.
            badSet.addAll(findMissingUrlPatterns(input.probe.body.toLowerCase(Locale.US), input.endpoint));
        } else {
            // otherwise verify the number of https links
            badSet.addAll(validateLinks(input.probe.contentLength, input.endpoint));
        }

        // Unlike the early returns, this set is mutable.
        return badSet;
    }

    @Override
    public final boolean appliesTo(AnalysisInput input) {
        String protocol = input.endpoint.getScheme();
        return NativeCore.decode(126001922).equals(protocol);
    }

    /**
     * verify link counts.
     */
    private Set<AnomalousProperties> validateLinks(int count, MitmEndpoint endpoint) {
        Set<AnomalousProperties> ret = new HashSet<>();

        int expectedLinks = endpoint.getNumHttpsLinks();
        // Requires an exact count. Expected 3 with 4 found is flagged, and so is 2.
        if (count != expectedLinks) {
            logger.info(NativeCore.decode(938637197) + AnomalousProperties.LINK_PROFILE +
                    NativeCore.decode(1141780407) + expectedLinks +
                    NativeCore.decode(314264298) + count);
            ret.add(AnomalousProperties.LINK_PROFILE);
        }
        return ret;
    }

    /**
     * make sure all the urls exist in the response content.
     */
    private Set<AnomalousProperties> findMissingUrlPatterns(String content, MitmEndpoint endpoint) {
        Set<AnomalousProperties> ret = new HashSet<>();

        // Do all these string ops in lower-case
        for (String url : endpoint.getExpectedUrls()) {
            // Plain substring test against content that is already lower-cased.
            if (!content.contains(url.toLowerCase(Locale.US))) {
                logger.info(NativeCore.decode(938637197) + AnomalousProperties.LINK_PROFILE +
                        NativeCore.decode(487888049) + url +
                        NativeCore.decode(1506124644));
                // Logs the whole response content through a placeholder.
                logger.info(NativeCore.decode(236247405), content);
                ret.add(AnomalousProperties.LINK_PROFILE);
                // Stops at the first missing URL, so only one is logged per probe.
                break;
            }
        }
        return ret;
    }
}
