package com.peltara.security.threatnet.policy.v3.portscan;

import logging.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

/**
 * PortScanBindingPortsSample contains a sample set of listening ports, a maximum number of ports that
 * should be selected out of those sample ports and an assessment related to those ports.
 */
public class PortScanBindingPortsSample {

    public final int noOfPortsToSelect; // Maximum number of ports to be selected out of the given ports
    public final int assessment; // Assessment

    public List<Integer> ports = new ArrayList<Integer>();

    /**
     * A null list keeps the empty default. The given list is kept as is, so duplicate ports add to
     * its size. The requested count is clamped to that size: asking for 5 from [80, 443] keeps 2.
     */
    public PortScanBindingPortsSample(int noOfPortsToSelect, List<Integer> portList, int assessment) {
        if (null != portList) {
            this.ports = portList;
        }

        // If noOfPortsToSelect is greater than the size of ports then set noOfPortsToSelect to the size of ports
        // else noOfPortsToSelect as provided.
        this.noOfPortsToSelect = noOfPortsToSelect > ports.size() ? ports.size() : noOfPortsToSelect;
        // Later changes to the port list do not update the clamped count.
        this.assessment = assessment;
    }

    /**
     * Gets the assessment for this ports.
     *
     * @return int
     */
    public int getAssessment() {
        return assessment;
    }

    /**
     * Returns the number of ports that need to be selected from the given list of ports
     *
     * @return int
     */
    public int getNoOfPortsToSelect() {
        return noOfPortsToSelect;
    }

    /**
     * Returns the list of sample ports
     *
     * @return List<Integer>
     */
    public List<Integer> getPorts() {
        return ports;
    }

    @Override
    public String toString() {
        String portsText = String.valueOf(ports);
        return LogMessageBuilder.build(new StringBuilder(NativeCore.decode(1563169513))
                .append(portsText)
                .append(NativeCore.decode(1318568909))
                .append(noOfPortsToSelect)
                .append(NativeCore.decode(1381119169)),
                assessment,
                NativeCore.decode(962625380));
    }
}
