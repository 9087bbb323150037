package com.peltara.appssecurity.security.warning;

import com.peltara.appssecurity.android.scan.ScanHeuristic;
import com.peltara.scan.IScannableResource;
import com.peltara.security.threatnet.kb.Assessment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.strings.NativeCore;

/**
 * This class contains the information relevant to a heuristic hit on a scanned resource.
 */
public class Incident {
	
	/**
	 * Identifier for this Incident.
	 */
	public final long incidentId;

	/**
	 * The globally unique identifier for the Incident
	 */
	public final String incidentGuid;

    /**
     * The file involved in the heuristic hit
     */
	public final IScannableResource resource;

	/**
	 * The heuristic that was applied to this file.
	 */
	public final ScanHeuristic scanHeuristic;
	
	/**
	 * The date and time when this incident was created.
	 */
	public final Date createdAt;

	/**
	 * The heuristic source id
	 */
	public final int heuristicSourceId;
	
	/**
     * A list containing the Assessments for this Incident.
     * <p>
     * Immutable. Guaranteed not to be {@code null}.
     */
    public final List<Assessment> assessments;

	/**
	 * createdAt must not be null, because getTime() is called on it. It is copied, so later
	 * changes to the caller's Date have no effect here. A null assessments list becomes an empty
	 * list. A non-null list is wrapped as a read-only view, so changes the caller makes to it
	 * still show through.
	 */
	public Incident(long incidentId,
	                String incidentGuid,
	                IScannableResource resource,
	                ScanHeuristic scanHeuristic,
	                int heuristicSourceId,
	                Date createdAt,
	                List<Assessment> assessments) {
	    this.incidentId = incidentId;
	    this.incidentGuid = incidentGuid;
		this.resource = resource;
		this.scanHeuristic = scanHeuristic;
		this.createdAt = new Date(createdAt.getTime());
		this.heuristicSourceId = heuristicSourceId;

		if (assessments == null) {
		    this.assessments = Collections.emptyList();
		} else {
		    this.assessments = Collections.unmodifiableList(assessments);
		}
	}

	/**
	 * @return all assessments made for this incident
	 */
	public List<Assessment> getAllAssessments() {
		return assessments;
	}

	/**
	 * Returns the stored Date, not a copy. Changing it alters this incident's equals and hashCode
	 * results.
	 */
	public Date getCreatedAt() {
		return createdAt;
	}
	
	/**
     * @return the first Assessment for this Incident.
     */
	public Assessment getFirstAssessment() {
	    // Returns null when there are no assessments.
	    if (assessments.size() == 0) {
	        return null;
	    } else {
	        return assessments.get(0);
	    }
	}

	/**
	 * @return the heuristic source id for the incident
	 */
	public int getHeuristicSourceId() {
		return heuristicSourceId;
	}

	public String getIncidentGuid() {
        return incidentGuid;
    }

	public long getIncidentId() {
		return incidentId;
	}

	/**
	 * @return the resource that generated the hit for this incident
	 */
	public IScannableResource getResource() {
		return resource;
	}

	public ScanHeuristic getScanHeuristic() {
		return scanHeuristic;
	}

	/**
	 * Uses the same fields as equals, except incidentGuid. Equal incidents therefore still hash
	 * alike. The long id is folded by XOR-ing its high 32 bits into its low 32 bits.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + (int) (incidentId ^ (incidentId >>> 32));
		result = prime * result + ((resource == null) ? 0 : resource.hashCode());
		result = prime * result + ((scanHeuristic == null) ? 0 : scanHeuristic.hashCode());
		result = prime * result + Integer.valueOf(heuristicSourceId).hashCode();
		result = prime * result + ((createdAt == null) ? 0 : createdAt.hashCode());
		result = prime * result + ((assessments == null) ? 0 : assessments.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }

		if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

		Incident other = (Incident) obj;

		// Compared by identity, unlike the other object fields.
		if (scanHeuristic != other.scanHeuristic) {
            return false;
        }

		if (heuristicSourceId != other.heuristicSourceId) {
            return false;
        }

		if (incidentId != other.incidentId) {
		    return false;
        }

		// Why is GUID not in hashCode?
		if (!(incidentGuid == null ? other.incidentGuid == null :
			  incidentGuid.equals(other.incidentGuid))) {
            return false;
        }

		if (!(createdAt != null ? createdAt.equals(other.createdAt) : other.createdAt == null)) {
            return false;
        }

		if (!(resource != null ? resource.equals(other.resource) : other.resource == null)) {
            return false;
        }

		// The constructor never leaves assessments null, so the null branch is never taken for
		// constructed objects.
		return assessments != null ? assessments.equals(other.assessments) :
		       other.assessments == null;
	}


	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(NativeCore.d(1294989621));

		result.append(incidentId)
			.append(NativeCore.d(557277157)).append(resource)
			.append(NativeCore.d(2048547608)).append(scanHeuristic)
			.append(NativeCore.d(2078069471)).append(createdAt)
			.append(NativeCore.d(710754154)).append(heuristicSourceId)
			.append(NativeCore.d(1237058658));

		// The separator follows every assessment, including the last one.
		for (Assessment assessment : assessments) {
			result.append(assessment).append(NativeCore.d(390429161));
		}

		result.append(NativeCore.d(666325579));

		return result.toString();
	}
	
}
