/*
 * Jackson-bound model of a threat message with a name and a nested Parameters object holding a
 * threat id, a list of assessment ids and an L4eThreat; getThreat reaches through the parameters
 * to that threat.
 */
package com.peltara.threatcore.model.evsaza;

import com.google.common.base.MoreObjects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.threatcore.L4eThreat;

import java.util.List;

import app.strings.NativeCore;

/**
 * Unknown JSON properties are skipped rather than failing deserialization, here and in Parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class L4eThreatPayload {
  @JsonProperty(value = "name")
  private String mName;

  @JsonProperty(value = "parameters")
  private Parameters mParameters;

  public String getName() {
    return mName;
  }

  public Parameters getParameters() {
    return mParameters;
  }

  /**
   * Throws NullPointerException when the message had no parameters object, since mParameters is
   * then left null.
   */
  public L4eThreat getThreat() {
    return mParameters.getL4EThreat();
  }

  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    // Field labels come from NativeCore.getString rather than from the JSON property names.
    helper.add(NativeCore.getString(323772990), mName);
    helper.add(NativeCore.getString(2058673899), mParameters);
    return helper.toString();
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Parameters {
    @JsonProperty(value = "assessments")
    private List<Long> mAssessments;

    @JsonProperty(value = "threat_id")
    private Long mThreatId;

    @JsonProperty(value = "threat")
    private L4eThreat mL4eThreat;

    public List<Long> getAssessments() {
      return mAssessments;
    }

    public L4eThreat getL4EThreat() {
      return mL4eThreat;
    }

    public Long getThreatId() {
      return mThreatId;
    }

    @Override
    public String toString() {
      MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
      // Lists the threat id first, then assessments and threat, which differs from the order the
      // fields are declared in.
      helper.add(NativeCore.getString(546174216), mThreatId);
      helper.add(NativeCore.getString(180294459), mAssessments);
      helper.add(NativeCore.getString(1117721399), mL4eThreat);
      return helper.toString();
    }

    public static final String THREAT = null, THREAT_ID = null, ASSESSMENTS = null;

    static {
      NativeCore.initClass(Parameters.class, 414);
    }
  }

  public static final String PARAMETERS = null, NAME = null;

  static {
    NativeCore.initClass(L4eThreatPayload.class, 297);
  }
}
