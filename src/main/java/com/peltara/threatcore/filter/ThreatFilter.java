/*
 * Decides whether a detected threat should raise a warning by setting aside classifications the
 * device is told to ignore. Two layers apply: a per-app ignore entry from IgnoreThreatEntryFinder,
 * used only when the app's SPKI hashes overlap the entry's, and the device-wide list from
 * ignoredClassifications(), which most checks read only while suppressionConfig is enabled. An
 * assessment counts as actionable only when it has a classification and a response other than
 * NO_ACTION or MONITOR; actionable ones are mapped through ClassificationMapper.
 * isWarnableThreat(IThreatData) routes each threat kind to its check, and all calls share the
 * configs built in the constructor.
 */
package com.peltara.threatcore.filter;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.change.events.threat.Classification;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.deviceconfig.model.ThreatSuppressionConfig;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.internal.IgnoreThreatEntryFinder;
import com.peltara.threatcore.internal.model.AppPackage;
import com.peltara.threatcore.model.BlacklistedAppThreatData;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatcore.model.NetworkThreatData;
import com.peltara.threatcore.model.OpenThreatData;
import com.peltara.threatcore.model.OsThreatData;
import com.peltara.threatcore.model.ResolvedThreatData;
import com.peltara.threatcore.model.SideloadedAppThreatData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ThreatFilter {
    public static final Classification blacklistedAppClassification = Classification.BLACKLISTED_APP;
    public static final Classification sideloadedAppClassification = Classification.SIDELOADED_APP;
    public final PolicyDeviceConfig policyDeviceConfig;
    public final ThreatSuppressionConfig suppressionConfig;
    /**
     * Looks up per-app ignore entries by the path part of an app URI; both assessment-based checks
     * consult it.
     */
    public final IgnoreThreatEntryFinder threatIndex;

    public ThreatFilter() {
        this.suppressionConfig = new ThreatSuppressionConfig();
        this.policyDeviceConfig = new PolicyDeviceConfig();
        this.threatIndex = new IgnoreThreatEntryFinder();
    }

    /**
     * Returns the actionable assessments whose mapped classification appears in list2, in their
     * original order. A null or empty assessment list, or an empty list2, gives
     * Collections.EMPTY_LIST. Example: given three assessments, one with a MONITOR response, one
     * with a null classification and one whose classification maps to an entry of list2, only the
     * third is kept.
     */
    public static List filterByClassifications(List list, List list2) {
        if (list == null || list.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        if (list2.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            boolean z = false;
            if (!it.hasNext()) {
                return arrayList;
            }
            Assessment assessment = (Assessment) it.next();
            // The actionable test runs before mapping, so assessments with no classification or a
            // NO_ACTION or MONITOR response never reach the contains check.
            if (assessment.getClassification() != null && assessment.getResponse() != ResponseKind.NO_ACTION && assessment.getResponse() != ResponseKind.MONITOR) {
                z = true;
            }
            if (z) {
                ThreatClassification classification = assessment.getClassification();
                Classification classification2;
                if (classification == null) {
                    classification2 = ClassificationMapper.unknownClassification;
                } else {
                    SecurityUtils.KnownClassification knownClassification = SecurityUtils.KnownClassification.from(classification);
                    // KnownClassification.from converts the threat-net classification, and any
                    // value missing from classificationMap falls back to unknownClassification.
                    // Every actionable assessment therefore gets a non-null Classification to
                    // compare.
                    classification2 = !ClassificationMapper.classificationMap.containsKey(knownClassification) ? ClassificationMapper.unknownClassification : ClassificationMapper.classificationMap.get(knownClassification);
                }
                z = false;
                if (list2.contains(classification2)) {
                    z = true;
                }
                if (z) {
                    arrayList.add(assessment);
                }
            }
        }
    }

    /**
     * Returns the first assessment that should be warned about, or null. The working list starts
     * as a copy of the resource's assessments. For an app URI whose ignore entry shares at least
     * one SPKI hash with the resource, it is replaced by filterByClassifications over the entry's
     * ignored classifications.
     */
    public Assessment getFirstWarnableAssessment(ResourceData resourceData) {
        List assessments = resourceData.getAssessments();
        if (assessments == null || assessments.isEmpty()) {
            return null;
        }
        List arrayList2 = new ArrayList(assessments);
        // Only app URIs consult the ignore index; other resources keep the full copy.
        if (URIUtils.isAppURI(resourceData.getUri())) {
            AppPackage findIgnoreEntry = this.threatIndex.findIgnoreEntry(URIUtils.getPathOfUri(resourceData.getUri()));
            if (findIgnoreEntry != null) {
                List<String> spkiHashes = findIgnoreEntry.getSpkiHashes();
                List<String> spkiHash = resourceData.getSpkiHash();
                // Both hash lists must be non-empty; otherwise the entry is not applied, even
                // though one exists for the path.
                if (spkiHashes != null && !spkiHashes.isEmpty() && spkiHash != null && !spkiHash.isEmpty()) {
                    Iterator<String> it = spkiHashes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (spkiHash.contains(it.next())) {
                            arrayList2 = filterByClassifications(assessments, findIgnoreEntry.getIgnoredClassifications());
                            break;
                        }
                    }
                }
            }
        }
        // With suppression disabled, the first element of the working list is returned as is,
        // without the actionable test, so a MONITOR assessment can come back from here.
        if (!this.suppressionConfig.isEnabled()) {
            if (arrayList2.isEmpty()) {
                return null;
            }
            return (Assessment) arrayList2.get(0);
        }
        List<Classification> ignoredClassifications = ignoredClassifications();
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            boolean z = false;
            Assessment assessment = (Assessment) it2.next();
            if (assessment.getClassification() != null && assessment.getResponse() != ResponseKind.NO_ACTION && assessment.getResponse() != ResponseKind.MONITOR) {
                z = true;
            }
            if (z) {
                ThreatClassification classification = assessment.getClassification();
                Classification classification2;
                if (classification == null) {
                    classification2 = ClassificationMapper.unknownClassification;
                } else {
                    SecurityUtils.KnownClassification knownClassification = SecurityUtils.KnownClassification.from(classification);
                    classification2 = !ClassificationMapper.classificationMap.containsKey(knownClassification) ? ClassificationMapper.unknownClassification : ClassificationMapper.classificationMap.get(knownClassification);
                }
                // An actionable assessment wins when its mapped classification is missing from
                // ignoredClassifications(); if none qualifies, the method returns null.
                z = !ignoredClassifications.contains(classification2);
                if (z) {
                    return assessment;
                }
            }
        }
        return null;
    }

    /**
     * Maps the first warnable assessment to a Classification. When there is no such assessment the
     * result is Classification.UNKNOWN, but an assessment whose classification is null or unmapped
     * gives ClassificationMapper.unknownClassification instead.
     */
    public Classification getFirstWarnableClassification(ResourceData resourceData) {
        Assessment firstWarnableAssessment = getFirstWarnableAssessment(resourceData);
        if (firstWarnableAssessment == null) {
            return Classification.UNKNOWN;
        }
        ThreatClassification classification = firstWarnableAssessment.getClassification();
        if (classification == null) {
            return ClassificationMapper.unknownClassification;
        }
        SecurityUtils.KnownClassification knownClassification = SecurityUtils.KnownClassification.from(classification);
        if (!ClassificationMapper.classificationMap.containsKey(knownClassification)) {
            return ClassificationMapper.unknownClassification;
        }
        return ClassificationMapper.classificationMap.get(knownClassification);
    }

    /**
     * Returns true when any entry of the list is not ignored, and a null or empty list also counts
     * as warnable. Unlike the shouldWarnOn checks, it ignores suppressionConfig.isEnabled.
     * Example: with an ignored list of [A], the input [A, B] returns true at B, while [A] alone
     * returns false.
     */
    public boolean isWarnableClassification(List<Classification> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        // This makes the same choice as ignoredClassifications(): the policy list is read when
        // policyDeviceConfig is set, otherwise the suppression list.
        if (this.policyDeviceConfig == null) {
            for (Classification classification : list) {
                if (!this.suppressionConfig.getClassificationsToIgnore().contains(classification)) {
                    return true;
                }
            }
        } else {
            for (Classification classification2 : list) {
                if (!this.policyDeviceConfig.getClassificationsToIgnore().contains(classification2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the runtime type, and the first matching instanceof check decides. A null
     * threat is warned about, and so is any type that none of the checks match.
     */
    public boolean isWarnableThreat(IThreatData iThreatData) {
        if (iThreatData == null) {
            return true;
        }
        if (iThreatData instanceof NetworkThreatData) {
            return shouldWarnOnNetworkThreat(((NetworkThreatData) iThreatData).getClassifications());
        }
        if (iThreatData instanceof ConfigThreatData) {
            return shouldWarnOnConfigThreat(((ConfigThreatData) iThreatData).getClassification());
        }
        if (iThreatData instanceof OsThreatData) {
            return shouldWarnOnOsThreat(((OsThreatData) iThreatData).getClassification());
        }
        if (iThreatData instanceof BlacklistedAppThreatData) {
            return shouldWarnOnBlacklistedAppThreat();
        }
        if (iThreatData instanceof SideloadedAppThreatData) {
            return shouldWarnOnSideloadedAppThreat();
        }
        if (iThreatData instanceof OpenThreatData) {
            OpenThreatData openThreatData = (OpenThreatData) iThreatData;
            // Open and resolved threats go through the URI-based overload with their SPKI hashes
            // and assessments.
            return isWarnableThreat(openThreatData.getUri(), openThreatData.getSpkiHashes(), openThreatData.getAssessments());
        }
        if (iThreatData instanceof ResolvedThreatData) {
            ResolvedThreatData resolvedThreatData = (ResolvedThreatData) iThreatData;
            return isWarnableThreat(resolvedThreatData.getUri(), resolvedThreatData.getSpkiHashes(), resolvedThreatData.getAssessments());
        }
        return true;
    }

    /**
     * Each shouldWarnOn method returns true while suppression is disabled. Otherwise it warns
     * unless the relevant classification is in ignoredClassifications().
     */
    public boolean shouldWarnOnBlacklistedAppThreat() {
        if (!this.suppressionConfig.isEnabled()) {
            return true;
        }
        return !ignoredClassifications().contains(blacklistedAppClassification);
    }

    public boolean shouldWarnOnConfigThreat(Classification classification) {
        if (!this.suppressionConfig.isEnabled()) {
            return true;
        }
        return !ignoredClassifications().contains(classification);
    }

    /**
     * Warns if suppression is off, if nothing is ignored, or if at least one classification in the
     * list is not ignored. Example: with ignored [A], input [A] gives false and input [A, B] gives
     * true; an empty input against a non-empty ignored list gives false.
     */
    public boolean shouldWarnOnNetworkThreat(List<Classification> list) {
        if (!this.suppressionConfig.isEnabled()) {
            return true;
        }
        List<Classification> ignoredClassifications = ignoredClassifications();
        if (ignoredClassifications.isEmpty()) {
            return true;
        }
        for (Classification classification : list) {
            if (!ignoredClassifications.contains(classification)) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldWarnOnOsThreat(Classification classification) {
        if (!this.suppressionConfig.isEnabled()) {
            return true;
        }
        return !ignoredClassifications().contains(classification);
    }

    public boolean shouldWarnOnSideloadedAppThreat() {
        if (!this.suppressionConfig.isEnabled()) {
            return true;
        }
        return !ignoredClassifications().contains(sideloadedAppClassification);
    }

    /**
     * Returns the first classification not in ignoredClassifications(), whether or not suppression
     * is enabled. An empty list, or one whose entries are all ignored, yields
     * Classification.UNKNOWN.
     */
    public Classification getFirstWarnableClassification(List<Classification> list) {
        if (list.isEmpty()) {
            return Classification.UNKNOWN;
        }
        List<Classification> ignoredClassifications = ignoredClassifications();
        for (Classification classification : list) {
            if (!ignoredClassifications.contains(classification)) {
                return classification;
            }
        }
        return Classification.UNKNOWN;
    }

    /**
     * Prefers the policy device config's ignore list and falls back to the suppression config only
     * when policyDeviceConfig is null.
     */
    public final List<Classification> ignoredClassifications() {
        return this.policyDeviceConfig == null ? this.suppressionConfig.getClassificationsToIgnore() : this.policyDeviceConfig.getClassificationsToIgnore();
    }

    /**
     * Decides from a URI's SPKI hashes and assessments whether the threat warrants a warning. A
     * URI whose path is null is never warned about.
     */
    public boolean isWarnableThreat(String str, List<String> list, List<Assessment> list2) {
        if (URIUtils.getPathOfUri(str) == null) {
            return false;
        }
        // For non-app URIs the caller's assessment list is used directly, without copying.
        List arrayList = list2;
        if (URIUtils.isAppURI(str)) {
            AppPackage findIgnoreEntry = this.threatIndex.findIgnoreEntry(URIUtils.getPathOfUri(str));
            List filtered = null;
            if (findIgnoreEntry != null) {
                List<String> spkiHashes = findIgnoreEntry.getSpkiHashes();
                if (spkiHashes != null && !spkiHashes.isEmpty() && list != null && !list.isEmpty()) {
                    Iterator<String> it = spkiHashes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (list.contains((String) it.next())) {
                            filtered = filterByClassifications(list2, findIgnoreEntry.getIgnoredClassifications());
                            break;
                        }
                    }
                }
            }
            // Without a matching ignore entry every assessment is kept
            arrayList = filtered != null ? filtered : list2 == null ? null : new ArrayList(list2);
        }
        // With suppression disabled this returns true even when there are no assessments, unlike
        // getFirstWarnableAssessment, which returns null for an empty list.
        if (this.suppressionConfig.isEnabled()) {
            if (arrayList == null || arrayList.isEmpty()) {
                return false;
            }
            List<Classification> ignoredClassifications = ignoredClassifications();
            Iterator it2 = arrayList.iterator();
            // z is reset for each assessment, so it is always false once the loop ends. The method
            // returns true only from inside the loop, at the first actionable assessment whose
            // mapped classification is not ignored. Example: a MONITOR assessment followed by an
            // actionable but ignored one ends with false.
            boolean z = false;
            while (it2.hasNext()) {
                Assessment assessment = (Assessment) it2.next();
                z = false;
                if (assessment.getClassification() != null && assessment.getResponse() != ResponseKind.NO_ACTION && assessment.getResponse() != ResponseKind.MONITOR) {
                    z = true;
                }
                if (z) {
                    ThreatClassification classification = assessment.getClassification();
                    Classification classification2;
                    if (classification == null) {
                        classification2 = ClassificationMapper.unknownClassification;
                    } else {
                        SecurityUtils.KnownClassification knownClassification = SecurityUtils.KnownClassification.from(classification);
                        classification2 = !ClassificationMapper.classificationMap.containsKey(knownClassification) ? ClassificationMapper.unknownClassification : ClassificationMapper.classificationMap.get(knownClassification);
                    }
                    z = false;
                    if (!ignoredClassifications.contains(classification2)) {
                        z = true;
                    }
                }
                if (z) {
                    return true;
                }
            }
            return z;
        }
        return true;
    }
}
