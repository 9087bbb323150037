/*
 * Stateless DnsPacketListener that adds no members of its own.
 */
package app.tasks;

import com.peltara.net.listener.DnsPacketListener;

public final class EmptyDnsPacketListener implements DnsPacketListener {}
