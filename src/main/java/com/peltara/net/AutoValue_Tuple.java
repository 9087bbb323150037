/*
 * Immutable value for a connection five-tuple: IP version, source and destination address, and
 * source and destination port. The constructor rejects null addresses. equals compares all five
 * fields through the getters of any Tuple, and hashCode folds the same five fields in the same
 * order.
 */
package com.peltara.net;

import logging.LogMessageBuilder;

import app.strings.H_2;

final class AutoValue_Tuple extends Tuple {

  private final int ipVersion;
  private final String srcAddress;
  private final int srcPort;
  private final String dstAddress;
  private final int dstPort;

  public AutoValue_Tuple(
      int ipVersion,
      String srcAddress,
      int srcPort,
      String dstAddress,
      int dstPort) {
    this.ipVersion = ipVersion;
    // The null checks make the unguarded srcAddress and dstAddress calls in equals and hashCode
    // safe to make.
    if (srcAddress == null) {
      throw new NullPointerException(H_2.d(1331951983));
    }
    this.srcAddress = srcAddress;
    this.srcPort = srcPort;
    if (dstAddress == null) {
      throw new NullPointerException(H_2.d(1168994791));
    }
    this.dstAddress = dstAddress;
    this.dstPort = dstPort;
  }

  @Override
  public int getIpVersion() {
    return ipVersion;
  }

  @Override
  public String getSrcAddress() {
    return srcAddress;
  }

  @Override
  public int getSrcPort() {
    return srcPort;
  }

  @Override
  public String getDstAddress() {
    return dstAddress;
  }

  @Override
  public int getDstPort() {
    return dstPort;
  }

  @Override
  public String toString() {
    // The text is assembled by LogMessageBuilder from H_2.d pieces, with dstPort and the closing
    // piece passed separately.
    return LogMessageBuilder.build(new StringBuilder(H_2.d(1011386943))
        .append(ipVersion)
        .append(H_2.d(11042934))
        .append(srcAddress)
        .append(H_2.d(1134674780))
        .append(srcPort)
        .append(H_2.d(882653035))
        .append(dstAddress)
        .append(H_2.d(1235811165)),
        dstPort,
        H_2.d(2071371272));
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Tuple, not only this class, as long as its getters return equal values.
    if (o instanceof Tuple) {
      Tuple that = (Tuple) o;
      return (this.ipVersion == that.getIpVersion())
          && (this.srcAddress.equals(that.getSrcAddress()))
          && (this.srcPort == that.getSrcPort())
          && (this.dstAddress.equals(that.getDstAddress()))
          && (this.dstPort == that.getDstPort());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed by multiplying by 1000003 and then XOR-ing the field; int overflow
    // simply wraps. For example, after the first step with ipVersion 4, h is 1000003 ^ 4 =
    // 1000007.
    int h = 1;
    h *= 1000003;
    h ^= ipVersion;
    h *= 1000003;
    h ^= srcAddress.hashCode();
    h *= 1000003;
    h ^= srcPort;
    h *= 1000003;
    h ^= dstAddress.hashCode();
    h *= 1000003;
    h ^= dstPort;
    return h;
  }

}
