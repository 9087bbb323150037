package com.peltara.security.threatnet.kb;

import java.util.HashMap;
import java.util.Map;

/**
 * The assessments of the loaded policy, by id. The policy loader adds them between beginUpdate
 * and finishUpdate; until finishUpdate the previous set stays in use. Assessments loaded as
 * alternatives are kept apart and only found when no main one has the id.
 */
public final class KnowledgeBase {
    private static final KnowledgeBase INSTANCE = new KnowledgeBase();

    private Map<Long, Assessment> assessments = new HashMap<>();
    private Map<Long, Assessment> altAssessments = new HashMap<>();
    private Map<Long, Assessment> pending;
    private Map<Long, Assessment> pendingAlt;

    public static KnowledgeBase getInstance() {
        return INSTANCE;
    }

    public synchronized void beginUpdate() {
        pending = new HashMap<>();
        pendingAlt = new HashMap<>();
    }

    public synchronized void addAssessment(Assessment assessment, boolean isAlt) {
        Map<Long, Assessment> target = isAlt
                ? (pendingAlt != null ? pendingAlt : altAssessments)
                : (pending != null ? pending : assessments);
        target.put(assessment.getId(), assessment);
    }

    public synchronized void finishUpdate() {
        if (pending != null) {
            assessments = pending;
            altAssessments = pendingAlt;
            pending = null;
            pendingAlt = null;
        }
    }

    public synchronized Assessment getAssessmentById(long id) {
        Assessment assessment = assessments.get(id);
        return assessment != null ? assessment : altAssessments.get(id);
    }

    public synchronized int getAssessmentCount() {
        return assessments.size();
    }
}
