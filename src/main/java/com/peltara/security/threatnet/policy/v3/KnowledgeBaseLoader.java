/*
 * Reads assessment records from a knowledgebase element into a KnowledgeBase. load scans tokens
 * until the knowledgebase end tag and hands each assessment start tag to loadAssessment.
 * loadAssessment builds an Assessment from the tag's id attribute and its child elements, and adds
 * it only when the assessment end tag is reached. The policy version and the isAlt flag are passed
 * unchanged into every assessment and to addAssessment.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;

import java.io.IOException;
import java.util.Optional;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loader of Knowledge Base
 */
public class KnowledgeBaseLoader {
    public static final String ELEM_KNOWLEDGEBASE = "knowledgebase";

    /**
     * Treats assessments as non-alternate by passing isAlt false.
     */
    public static void load(XmlPullParser parser, KnowledgeBase knowledgeBase, long policyVersion) throws IOException,
            XmlPullParserException {
        load(parser, knowledgeBase, policyVersion, false);
    }

    /**
     * Same as the four-argument form with isAlt false; the parser must be on an assessment start
     * tag.
     */
    public static void loadAssessment(XmlPullParser parser, KnowledgeBase knowledgeBase, long policyVersion)
            throws IOException, XmlPullParserException {
        loadAssessment(parser, knowledgeBase, policyVersion, false);
    }

    public static void load(XmlPullParser parser, KnowledgeBase knowledgeBase, long policyVersion, boolean isAlt)
            throws IOException, XmlPullParserException {
        while (true) {
            int type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                // Only assessment elements are processed; other children are skipped token by
                // token.
                if (parser.getName().equals(ELEM_ASSESSMENT)) {
                    loadAssessment(parser, knowledgeBase, policyVersion, isAlt);
                }
            } else if (type == XmlPullParser.END_TAG) {
                // The knowledgebase end tag or end of document ends the scan.
                if (parser.getName().equals(ELEM_KNOWLEDGEBASE)) {
                    break;
                }
            }

            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
    }

    private static final String ELEM_ASSESSMENT = "assessment";

    /**
     * Used both as a child element name and as the attribute name read from assessment,
     * classification and response tags.
     */
    private static final String ELEM_ID = "id";
    private static final String ELEM_CODE_FAMILY_VERSION_NAME = "code_family_version_name";
    private static final String ELEM_CODE_FAMILY_ID = "code_family_id";
    private static final String ELEM_CODE_FAMILY_NAME = "code_family_name";
    private static final String ELEM_LINKED_ASSESSMENT_ID = "linked_assessment_id";
    private static final String ELEM_TYPE = "type";
    private static final String ELEM_NAME = "name";
    private static final String ELEM_CLASSIFICATION = "classification";
    private static final String ELEM_PLATFORM = "platform";
    private static final String ELEM_TAG = "tag";
    private static final String ELEM_VARIANT = "variant";
    private static final String ELEM_SEVERITY = "severity";
    private static final String ELEM_RESPONSE = "response";
    private static final String ELEM_SUMMARY = "summary";
    private static final String ELEM_DETAILS = "details";

    public static void loadAssessment(XmlPullParser parser, KnowledgeBase knowledgeBase, long policyVersion,
            boolean isAlt) throws IOException, XmlPullParserException {
        // A new Assessment is built on each call and is not added to the knowledge base until its
        // end tag is read, so a document ending inside the element adds nothing.
        Assessment assessment = new Assessment();

        // The id attribute is required, as parseInt throws on null; a later id child element
        // overwrites this value.
        assessment.setId(Integer.parseInt(parser.getAttributeValue("", ELEM_ID)));
        assessment.setPolicyVersion(policyVersion);

        while (true) {
            int type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                if (parser.getName().equals(ELEM_ID)) {
                    assessment.setId(Integer.parseInt(parser.nextText()));
                } else if (parser.getName().equals(ELEM_CODE_FAMILY_VERSION_NAME)) {
                    // nextText returns an empty string for an empty element, so Optional.of here
                    // holds empty text rather than being empty.
                    assessment.setCodeFamilyVersionName(Optional.of(parser.nextText()));
                } else if (parser.getName().equals(ELEM_CODE_FAMILY_ID)) {
                    // Numeric children such as code_family_id and linked_assessment_id throw
                    // NumberFormatException on empty or non-numeric text.
                    assessment.setCodeFamilyId(Optional.of(Long.parseLong(parser.nextText())));
                } else if (parser.getName().equals(ELEM_CODE_FAMILY_NAME)) {
                    assessment.setCodeFamilyName(Optional.of(parser.nextText()));
                } else if (parser.getName().equals(ELEM_LINKED_ASSESSMENT_ID)) {
                    // The linked_assessment_id element fills the documenting assessment id.
                    assessment.setDocumentingAssessmentId(Optional.of(Long.parseLong(parser.nextText())));
                } else if (parser.getName().equals(ELEM_TYPE)) {
                    assessment.setType(AssessmentType.create(parser.nextText()));
                } else if (parser.getName().equals(ELEM_NAME)) {
                    assessment.setName(parser.nextText());
                } else if (parser.getName().equals(ELEM_CLASSIFICATION)) {
                    String altId = parser.getAttributeValue("", "alt_id");
                    // alt_id wins over id when both are present: for id 5 and alt_id 9 the
                    // classification gets 9, and with no alt_id the id attribute is required.
                    int id = (altId != null) ? Integer.parseInt(altId) : Integer.parseInt(parser.getAttributeValue("", ELEM_ID));
                    assessment.setClassification(ThreatClassification.create(parser.nextText(), id));
                } else if (parser.getName().equals(ELEM_PLATFORM)) {
                    assessment.setPlatform(parser.nextText());
                } else if (parser.getName().equals(ELEM_TAG)) {
                    assessment.setTag(parser.nextText());
                } else if (parser.getName().equals(ELEM_VARIANT)) {
                    assessment.setVariant(parser.nextText());
                } else if (parser.getName().equals(ELEM_SEVERITY)) {
                    assessment.setSeverity(new Assessment.Severity(Integer.parseInt(parser.nextText())));
                } else if (parser.getName().equals(ELEM_RESPONSE)) {
                    // The response tag must carry a numeric id attribute.
                    int id = Integer.parseInt(parser.getAttributeValue("", ELEM_ID));
                    assessment.setResponse(ResponseKind.create(parser.nextText(), id));
                } else if (parser.getName().equals(ELEM_SUMMARY)) {
                    // Reading the text moves the parser to this element's end tag, so its content
                    // is skipped without disturbing the loop.
                    parser.nextText(); // not used
                } else if (parser.getName().equals(ELEM_DETAILS)) {
                    parser.nextText(); // not used
                }
            } else if (type == XmlPullParser.END_TAG) {
                if (parser.getName().equals(ELEM_ASSESSMENT)) {
                    // isAlt is forwarded here; this is the only place an assessment is added.
                    knowledgeBase.addAssessment(assessment, isAlt);
                    break;
                }
            }

            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
    }
}
