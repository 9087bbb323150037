package com.peltara.security.threatnet.kb;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The classification of an assessment, by the name and id the policy gives it. Every
 * classification counts as its own category; the categories known so far are the ones the
 * policy and the databases have named (plus the default one), so the scan results count each.
 */
public final class ThreatClassification {
    private static final Set<ThreatClassification> CATEGORIES =
            Collections.synchronizedSet(new LinkedHashSet<>());

    public static final ThreatClassification CATEGORY_DEFAULT = create("default", 0);

    private final String internalName;
    private final int id;

    private ThreatClassification(String internalName, int id) {
        this.internalName = internalName;
        this.id = id;
    }

    public static ThreatClassification create(String internalName, int id) {
        ThreatClassification classification = new ThreatClassification(internalName, id);
        CATEGORIES.add(classification);
        return classification;
    }

    public static Set<ThreatClassification> getClassificationCategories() {
        synchronized (CATEGORIES) {
            return new LinkedHashSet<>(CATEGORIES);
        }
    }

    public String getInternalName() {
        return internalName;
    }

    public int getID() {
        return id;
    }

    public ThreatClassification getCategory() {
        return this;
    }

    public boolean isaCategory() {
        return true;
    }

    public String getCategoryName() {
        return internalName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThreatClassification && ((ThreatClassification) other).id == id
                && java.util.Objects.equals(((ThreatClassification) other).internalName, internalName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(internalName, id);
    }

    @Override
    public String toString() {
        return internalName;
    }
}
