/*
 * Parses a policy XML stream with a pull parser and dispatches top-level elements to the heuristic
 * group, knowledge base and Tika type loaders, each of which writes into the given SecurityPolicy
 * or KnowledgeBase and consumes its own element's content. The root element's version is checked
 * and its timestamp stored, and the knowledge base loader receives that timestamp as the policy
 * version of each assessment. The SecurityPolicy instance passed in is the one returned.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.scan.SecurityPolicy;
import com.peltara.appssecurity.security.ApkSecurityPolicy;
import com.peltara.security.threatnet.kb.KnowledgeBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.strings.NativeCore;

/**
 * Loads a security policy from its xml form.
 */
public class PolicyLoader {
    /**
     * Uses the shared KnowledgeBase instance and discards the returned policy. ApkSecurityPolicy is
     * passed where a SecurityPolicy is expected.
     */
    public static void load(InputStream is, ApkSecurityPolicy apkFilePolicy) throws org.apache.tika.mime.MimeTypeException,
    IOException, XmlPullParserException {

        PolicyLoader.load(is, apkFilePolicy, KnowledgeBase.getInstance());
    }

    /**
     * Accepts any version text starting with 3., such as 3.0 or 3.12; 2.9 throws
     * IllegalArgumentException, and a missing attribute gives a NullPointerException from
     * startsWith.
     */
    public static void validateVersion(String version) {
        if (!version.startsWith("3.")) {
            throw new IllegalArgumentException("Invalid version " + version);
        }
    }

    public static SecurityPolicy load(InputStream is, SecurityPolicy securityPolicy, KnowledgeBase knowledgeBase)
            throws org.apache.tika.mime.MimeTypeException, IOException, XmlPullParserException {
        return load(is, securityPolicy, knowledgeBase, AppHeuristicGroup.ANDROID);
    }

    public static SecurityPolicy load(InputStream is, SecurityPolicy securityPolicy, KnowledgeBase knowledgeBase,
                                      AppHeuristicGroup appHeuristicGroup)
            throws org.apache.tika.mime.MimeTypeException, IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        // InputStreamReader without a charset decodes with the platform default.
        parser.setInput(new InputStreamReader(is));

        while (true) {
            int type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                // All element and attribute names compared in this loop come from
                // NativeCore.decode.
                if (parser.getName().equals(NativeCore.decode(423091264))) {
                    String versionAttribute = NativeCore.decode(947757908);
                    String namespace = NativeCore.decode(1637145258);
                    validateVersion(parser.getAttributeValue(namespace, versionAttribute));
                    securityPolicy.setTimestamp(
                            Long.parseLong(parser.getAttributeValue(namespace, NativeCore.decode(274191661))));
                } else if (parser.getName().equals(NativeCore.decode(736669630)))  {
                    HeuristicGroupLoader.load(parser, securityPolicy, appHeuristicGroup);
                } else if (parser.getName().equals(NativeCore.decode(1160186811))) {
                    // The timestamp passed is whatever setTimestamp stored earlier, so the root
                    // element must come before the knowledge base element for assessments to get
                    // the policy's timestamp.
                    KnowledgeBaseLoader.load(parser, knowledgeBase, securityPolicy.getTimestamp());
                } else if (parser.getName().equals(NativeCore.decode(247721379))) {
                    TikaTypeLoader.load(parser, securityPolicy);
                }
            }

            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }

        return securityPolicy;
    }
}
