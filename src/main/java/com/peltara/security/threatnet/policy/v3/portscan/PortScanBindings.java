package com.peltara.security.threatnet.policy.v3.portscan;

import text.StringFormatter;

import app.interop.Strings;

import com.peltara.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * List of port bindings and ranges, split by protocol.
 *
 * @see PortScanBindingPortsRange
 * @see PortScanBindingPortsSample
 */
public class PortScanBindings {

    public static final Logger logger = LoggerFactory.getLogger(PortScanBindings.class);

    /**
     * Filled only by load, which appends, so a second load adds to these lists instead of
     * replacing them.
     */
    public final ArrayList<PortScanBindingPortsSample> tcpRequiredPortSamples = new ArrayList<PortScanBindingPortsSample>();

    public final ArrayList<PortScanBindingPortsSample> udpRequiredPortSamples = new ArrayList<PortScanBindingPortsSample>();

    public final ArrayList<PortScanBindingPortsRange> tcpPortRanges = new ArrayList<PortScanBindingPortsRange>();

    public final ArrayList<PortScanBindingPortsRange> udpPortRanges = new ArrayList<PortScanBindingPortsRange>();

    public PortScanBindings() {
    }

    /**
     * Returns the list of tcp port ranges from the port scan bindings.
     *
     * @return List<PortScanBindingPortsRange>
     */
    public List<PortScanBindingPortsRange> getTcpPortRanges() {
        return tcpPortRanges;
    }

    /**
     * Returns the list of tcp sample ports from the port scan bindings.
     *
     * @return List<PortScanBindingPortsSample>
     */
    public List<PortScanBindingPortsSample> getTcpRequiredPortSamples() {
        return tcpRequiredPortSamples;
    }

    /**
     * Returns the list of udp port ranges from the port scan bindings.
     *
     * @return List<PortScanBindingPortsRange>
     */
    public List<PortScanBindingPortsRange> getUdpPortRanges() {
        return udpPortRanges;
    }

    /**
     * Returns the list of udp sample ports from the port scan bindings.
     *
     * @return List<PortScanBindingPortsSample>
     */
    public List<PortScanBindingPortsSample> getUdpRequiredPortSamples() {
        return udpRequiredPortSamples;
    }

    /**
     * Loads the bindings data from a binary blob.
     *
     * @param stream where the blob is stored
     * @throws IOException if reading fails
     */
    public void load(InputStream stream) throws IOException {

        int noOfPorts;
        int assessment;
        // Blob layout per protocol entry: three bytes of protocol code, a varint count of ports to
        // select, a varint kind flag, the kind's body, then a varint assessment. Every varint is
        // cast to int.
        int noOfProtocols = (int) ByteUtils.readVarLong(stream);
        for (int protocolCount = 0; protocolCount < noOfProtocols; protocolCount++) {
            // The 3 byte protocol code
            byte[] protocolCodeByteArray = new byte[3];
            // A fresh three-byte array for each entry. Decoded as UTF-8, it must equal "TCP" or
            // "UDP" exactly, case included.
            new DataInputStream(stream).readFully(protocolCodeByteArray);
            String protocolCode = new String(protocolCodeByteArray, StandardCharsets.UTF_8);

            // The requested count, read before the kind flag; both binding constructors clamp it
            // to the ports available.
            noOfPorts = (int) ByteUtils.readVarLong(stream);

            // 0 - Sample of ports. 1 - Port range
            int isPortRange = (int) ByteUtils.readVarLong(stream);
            // Only 1 selects a range list; 0 and any other value are read as a sample list.
            if(isPortRange == 1) {
                // Populate port ranges for given protocol

                ArrayList<PortRange> protocolPortRanges = new ArrayList<PortRange>();

                // Range body: a varint range count, then a start and end varint for each range.
                // Start may exceed end.
                int noOfPortRanges = (int) ByteUtils.readVarLong(stream);
                for (int portRangeCount = 0; portRangeCount < noOfPortRanges; portRangeCount++) {
                    int startPort = (int) ByteUtils.readVarLong(stream);
                    int endPort = (int) ByteUtils.readVarLong(stream);

                    protocolPortRanges.add(new PortRange(startPort, endPort));
                }

                // The assessment follows the list body in both branches, so reading it depends on
                // the whole list having been read first.
                assessment = (int) ByteUtils.readVarLong(stream);

                PortScanBindingPortsRange portScanBindingPortsRange = new PortScanBindingPortsRange(noOfPorts, protocolPortRanges, assessment);
                // Entries with an unknown protocol code are still read in full, keeping the stream
                // aligned for the next entry, and then dropped with a warning.
                addToPortRangesForProtocol(protocolCode, portScanBindingPortsRange);
            }
            else {
                // Populate port samples for given protocol

                int noOfPortSamples = (int) ByteUtils.readVarLong(stream);
                // Sample body: a varint sample count, then one varint port each. Duplicates are
                // kept.
                ArrayList<Integer> protocolPortSamples = new ArrayList<Integer>();
                for (int portSampleCount = 0; portSampleCount < noOfPortSamples; portSampleCount++) {
                    int port = (int) ByteUtils.readVarLong(stream);
                    protocolPortSamples.add(port);
                }
                assessment = (int) ByteUtils.readVarLong(stream);

                PortScanBindingPortsSample portScanBindingsPortsSample = new PortScanBindingPortsSample(noOfPorts, protocolPortSamples, assessment);
                addToRequiredPortSamplesForProtocol(protocolCode, portScanBindingsPortsSample);
            }
        }
    }

    /**
     * Adds the {@link PortScanBindingPortsRange} to the list for the given protocol.
     *
     * @param protocolCode Protocol of the port range
     * @param portRange An instance of PortScanBindingPortsRange
     */
    private void addToPortRangesForProtocol(String protocolCode, PortScanBindingPortsRange portRange) {

        if (protocolCode.equals("TCP")) {
            tcpPortRanges.add(portRange);
        } else if (protocolCode.equals("UDP")) {
            udpPortRanges.add(portRange);
        } else {
            logger.warn("addToPortRangesForProtocol: Protocol {} other than TCP and UDP will be ignored", protocolCode);
        }
    }

    /**
     * Adds the {@link PortScanBindingPortsSample} to the list for the given protocol.
     *
     * @param protocolCode Protocol of the ports sample
     * @param portsSample An instance of PortScanBindingPortsSample
     */
    private void addToRequiredPortSamplesForProtocol(String protocolCode, PortScanBindingPortsSample portsSample) {

        if (protocolCode.equals("TCP")) {
            tcpRequiredPortSamples.add(portsSample);
        } else if (protocolCode.equals("UDP")) {
            udpRequiredPortSamples.add(portsSample);
        } else {
            logger.warn("addToRequiredPortSamplesForProtocol: Protocol {} other than TCP and UDP will be ignored",
                    protocolCode);
        }
    }

    @Override
    public String toString() {
        String tcpSamplesText = String.valueOf(tcpRequiredPortSamples);
        String udpSamplesText = String.valueOf(udpRequiredPortSamples);
        String tcpRangesText = String.valueOf(tcpPortRanges);
        String udpRangesText = String.valueOf(udpPortRanges);
        String part1 = NativeCore.decode(121270668);
        String part2 = NativeCore.decode(1514476209);
        return Strings.join(
                StringFormatter.join(NativeCore.decode(574722375), tcpSamplesText, part1, udpSamplesText, part2),
                tcpRangesText,
                NativeCore.decode(488999098),
                udpRangesText,
                NativeCore.decode(1776505469));
    }
}
