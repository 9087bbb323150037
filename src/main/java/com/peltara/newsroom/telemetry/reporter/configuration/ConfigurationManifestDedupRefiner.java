/*
 * Filters a configuration manifest against the policy manager's exclusion patterns, keeping only
 * properties whose names match none of them. Each pattern is applied as a whole-string regular
 * expression to each property name, so the work grows with properties times patterns. With an
 * empty exclusion set the input manifest is returned as is. Otherwise a new manifest is built with
 * the kept properties in their original order.
 */
package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.bluffdale.messages.security.ConfigurationProperty;
import com.peltara.bluffdale.messages.types.ConfigurationManifest;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class is responsible for removing properties that match the policy's exclusion patterns
 */
public class ConfigurationManifestDedupRefiner {
    public final Logger logger = LoggerFactory.getLogger(ConfigurationManifestDedupRefiner.class);
    public final PolicyManager policyManager;

    public ConfigurationManifestDedupRefiner() {
        this(Components.from(PolicyManagerComponent.class).policyManager());
    }

    public ConfigurationManifestDedupRefiner (PolicyManager policyManager) {
        this.policyManager = policyManager;
    }

    /**
     * removes the properties whose names match an exclusion pattern
     *
     * @param unrefinedManifest - generated manifest
     * @return - refined configuration manifest
     */
    public ConfigurationManifest getRefinedManifest(ConfigurationManifest unrefinedManifest) {
        // The set is fetched on every call, so a policy change applies to the next manifest
        // refined.
        Set<String> configurationExclusionSet = policyManager.getConfigManifestExclusionSet();
        if (!configurationExclusionSet.isEmpty()) {
            LinkedList<ConfigurationProperty> sentProperties = new LinkedList<ConfigurationProperty>();
            List<ConfigurationProperty> unfilteredProperties = unrefinedManifest.properties;
            ArrayList<ConfigurationProperty> exclusions = new ArrayList<>();
            for (ConfigurationProperty property: unfilteredProperties) {
                boolean markedAsExclusion = false;
                for (String exclusion: configurationExclusionSet) {
                    // Pattern.matches requires the whole name to match. For example, "ro\\..*"
                    // excludes "ro.debuggable", while "debug" does not. An invalid pattern throws
                    // PatternSyntaxException.
                    if (Pattern.matches(exclusion, property.name)) {
                        markedAsExclusion = true;
                        // One matching pattern is enough, so the remaining patterns are skipped.
                        break;
                    }
                }
                if (markedAsExclusion) {
                    exclusions.add(property);
                } else {
                    sentProperties.add(property);
                }
            }
            // The exclusions are only counted and visited here; nothing is logged.
            exclusions.size();
            for (ConfigurationProperty exclusion : exclusions) {
                String excludedName = exclusion.name;
            }
            // Only the property list is set on the new manifest.
            return new ConfigurationManifest.Builder().properties(sentProperties).build();
        }
        return unrefinedManifest;
    }


}
