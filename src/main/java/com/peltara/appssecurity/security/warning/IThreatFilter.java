package com.peltara.appssecurity.security.warning;

/** Decides which threats the user is warned about. */
public interface IThreatFilter {

    boolean isWarnableThreat(WarningData warningData);

    /** The filter of a host that narrows nothing: every threat is warned about. */
    final class DefaultThreatFilter implements IThreatFilter {
        @Override
        public boolean isWarnableThreat(WarningData warningData) {
            return warningData != null;
        }
    }
}
