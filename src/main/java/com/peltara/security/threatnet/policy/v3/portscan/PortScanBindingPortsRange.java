package com.peltara.security.threatnet.policy.v3.portscan;

import logging.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

/**
 * PortScanBindingPortsRange contains a list of port ranges, a maximum number of ports that should be
 * selected out of those port ranges and an assessment related to those ports.
 */
public class PortScanBindingPortsRange {

    public final int noOfPortsToSelect; // Maximum number of ports to be selected out of the given port ranges
    public final int assessment; // Assessment

    public List<PortRange> portRanges = new ArrayList<PortRange>();

    /**
     * A null list keeps the empty default. The given list is kept, not copied, so later changes to
     * it show here but do not update noOfPortsToSelect.
     */
    public PortScanBindingPortsRange(int noOfPortsToSelect, List<PortRange> portRanges, int assessment) {
        if (null != portRanges) {
            this.portRanges = portRanges;
        }

        this.assessment = assessment;

        // Total number of ports in all port ranges
        int totalNoOfPortsInRange = 0;
        // Overlapping ranges are counted once per range, so shared ports add to the total more
        // than once.
        for (PortRange portRange : this.portRanges) {
            totalNoOfPortsInRange += portRange.getNoOfPortsInRange();
        }

        // If number of required ports is greater than the total number of ports in ranges
        // then noOfPortsToSelect = totalNoOfPortsInRange else noOfPortsToSelect.
        this.noOfPortsToSelect = noOfPortsToSelect > totalNoOfPortsInRange ? totalNoOfPortsInRange : noOfPortsToSelect;
    }

    /**
     * Gets the assessment for this ports range.
     *
     * @return int
     */
    public int getAssessment() {
        return assessment;
    }

    /**
     * Gets the number of ports that need to be selected from the given ranges of ports
     *
     * @return int
     */
    public int getNoOfPortsToSelect() {
        return noOfPortsToSelect;
    }

    /**
     * Returns the list of port ranges for this port range
     *
     * @return List<PortRange>
     */
    public List<PortRange> getPortRangeList() {
        return portRanges;
    }

    @Override
    public String toString() {
        String portRangesText = String.valueOf(portRanges);
        return LogMessageBuilder.build(new StringBuilder(NativeCore.decode(115805209))
                .append(noOfPortsToSelect)
                .append(NativeCore.decode(93798345))
                .append(portRangesText)
                .append(NativeCore.decode(1209088917)),
                assessment,
                NativeCore.decode(1763251021));
    }
}
