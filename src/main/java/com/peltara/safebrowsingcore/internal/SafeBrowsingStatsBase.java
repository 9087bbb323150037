/*
 * Describes a snapshot of network-inspection counters as abstract getters, each tagged with a
 * snake_case JSON key. The counters are grouped into nested DNS, UDP, TLS, TCP, HTTP, flow and
 * dispatcher classes, alongside start and end times. Subclasses supply the values. The four final
 * build methods read them and copy them into the matching SafeBrowsingNetworkStats builders for
 * DNS, UDP, TCP and flow stats. Each build method treats a null group as no data and returns a
 * message from an untouched builder. The DNS builder additionally walks nested server and endpoint
 * lists and omits any list that would be empty.
 */
package com.peltara.safebrowsingcore.internal;

import java.util.ArrayList;
import java.util.List;

import metrics.SafeBrowsingNetworkStats;

public abstract class SafeBrowsingStatsBase {

	/**
	 * Start and end values are plain longs whose unit this class does not fix, and no build method
	 * below reads them.
	 */
	@com.google.gson.annotations.SerializedName("start_time")
	public abstract long getStartTime();

	@com.google.gson.annotations.SerializedName("end_time")
	public abstract long getEndTime();

	/**
	 * Any group getter may return null; the build methods then skip that group instead of failing.
	 */
	@com.google.gson.annotations.SerializedName("dns_stats")
	public abstract DnsStats getDnsStats();

	@com.google.gson.annotations.SerializedName("udp_stats")
	public abstract UdpStats getUdpStats();

	/**
	 * The TLS, HTTP and dispatcher groups are exposed only through their getters; none of the four
	 * build methods reads them.
	 */
	@com.google.gson.annotations.SerializedName("tls_stats")
	public abstract TlsStats getTlsStats();

	@com.google.gson.annotations.SerializedName("tcp_stats")
	public abstract TcpStats getTcpStats();

	@com.google.gson.annotations.SerializedName("http_stats")
	public abstract HttpStats getHttpStats();

	@com.google.gson.annotations.SerializedName("flow_stats")
	public abstract FlowStats getFlowStats();

	@com.google.gson.annotations.SerializedName("dispatcher_stats")
	public abstract DispatcherStats getDispatcherStats();

	/**
	 * Copies the DNS group into a DNSStats message, descending into servers and then into each
	 * server's endpoints. Example: one server with two endpoints yields a servers list of one
	 * DNSServer whose endpoint_stats holds two entries. A server whose endpoint list is null still
	 * appears, with only its address set.
	 */
	public final SafeBrowsingNetworkStats.DNSStats buildDnsStats() {
		SafeBrowsingNetworkStats.DNSStats.Builder dnsStatsBuilder = new SafeBrowsingNetworkStats.DNSStats.Builder();
		DnsStats dnsStats = getDnsStats();
		// With a null group, the three counters and servers all stay unset on the built message.
		if (dnsStats != null) {
			dnsStatsBuilder.packets_inspected(dnsStats.getPacketsInspected())
					.hostnames_extracted(dnsStats.getHostnamesExtracted())
					.queries_blocked(dnsStats.getQueriesBlocked());
			// Collected locally and attached only if non-empty, so the message never carries an
			// empty servers list.
			ArrayList<SafeBrowsingNetworkStats.DNSStats.DNSServer> dnsServers = new ArrayList<>();
			List<DnsStats.DnsServer> servers = dnsStats.getServers();
			// Null and empty server lists are treated alike.
			if (servers != null && servers.size() > 0) {
				for (DnsStats.DnsServer server : dnsStats.getServers()) {
					SafeBrowsingNetworkStats.DNSStats.DNSServer.Builder serverBuilder = new SafeBrowsingNetworkStats.DNSStats.DNSServer.Builder();
					// The address is copied as the getter returns it, with no parsing.
					serverBuilder.address(server.getAddress());
					ArrayList<SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats> dnsServerStats = new ArrayList<>();
					List<DnsStats.DnsServer.DnsServerEndpointStats> endpointStatsList = server.getEndpointStats();
					// A null or empty endpoint list leaves endpoint_stats unset for this server.
					if (endpointStatsList != null && endpointStatsList.size() > 0) {
						for (DnsStats.DnsServer.DnsServerEndpointStats endpointStats : endpointStatsList) {
							SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.Builder endpointStatsBuilder = new SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.Builder();
							// Port and protocol come from int getters, while the packet counts
							// come from long getters.
							endpointStatsBuilder.port(endpointStats.getPort())
									.protocol(endpointStats.getProtocol())
									.packets_sent(endpointStats.getPacketsSent())
									.packets_received(endpointStats.getPacketsReceived()).build();
							// Each endpoint is built into its own message and appended in source
							// order.
							dnsServerStats.add(endpointStatsBuilder.build());
						}
					}
					if (dnsServerStats.size() > 0) {
						serverBuilder.endpoint_stats(dnsServerStats);
					}
					// Every server adds exactly one entry, even with no endpoints, and server
					// order follows the source list.
					dnsServers.add(serverBuilder.build());
				}
			}
			// This list is non-empty whenever the source had at least one server.
			if (dnsServers.size() > 0) {
				dnsStatsBuilder.servers(dnsServers);
			}
		}
		// Built whether or not any field was set.
		return dnsStatsBuilder.build();
	}

	/**
	 * Copies all thirteen UDP counters one-to-one; for example, getDatagramsSent() returning 42
	 * becomes datagrams_sent 42. A null group yields a message with none of them set.
	 */
	public final SafeBrowsingNetworkStats.UDPStats buildUdpStats() {
		SafeBrowsingNetworkStats.UDPStats.Builder udpStatsBuilder = new SafeBrowsingNetworkStats.UDPStats.Builder();
		UdpStats udpStats = getUdpStats();
		if (udpStats != null) {
			udpStatsBuilder.packets_intercepted(udpStats.getPacketsIntercepted())
					.icmp_unreach_sent(udpStats.getIcmpUnreachSent()).datagrams_sent(udpStats.getDatagramsSent())
					.datagrams_received(udpStats.getDatagramsReceived())
					.forward_send_error(udpStats.getForwardSendError())
					.forward_recv_error_recoverable(udpStats.getForwardRecvErrorRecoverable())
					.forward_recv_error(udpStats.getForwardRecvError())
					.bytes_sent_forward(udpStats.getBytesSentForward())
					.bytes_received_forward(udpStats.getBytesReceivedForward())
					.unreachable_network(udpStats.getUnreachableNetwork())
					.unreachable_host(udpStats.getUnreachableHost())
					.unreachable_protocol(udpStats.getUnreachableProtocol())
					.unreachable_port(udpStats.getUnreachablePort());
		}
		return udpStatsBuilder.build();
	}



	/**
	 * Copies all twenty-three TCP counters one-to-one, covering reset, FIN, window, segment,
	 * forward-error and byte counts. A null group yields a message with none set.
	 */
	public final SafeBrowsingNetworkStats.TCPStats buildTcpStats() {
		SafeBrowsingNetworkStats.TCPStats.Builder tcpStatsBuilder = new SafeBrowsingNetworkStats.TCPStats.Builder();
		TcpStats tcpStats = getTcpStats();
		if (tcpStats != null) {
			tcpStatsBuilder.rst_sent(tcpStats.getRstSent()).rst_received(tcpStats.getRstReceived())
					.fin_sent(tcpStats.getFinSent()).fin_received_established(tcpStats.getFinReceivedEstablished())
					.fin_received_fin_wait2(tcpStats.getFinReceivedFinWait2())
					.fin_wait2_received_other(tcpStats.getFinWait2ReceivedOther())
					.last_ack_received(tcpStats.getLastAckReceived()).window_closed(tcpStats.getWindowClosed())
					.window_open(tcpStats.getWindowOpen()).missing_segment(tcpStats.getMissingSegment())
					.duplicate_segment(tcpStats.getDuplicateSegment())
					.segments_forwarded(tcpStats.getSegmentsForwarded())
					.segments_received_connecting(tcpStats.getSegmentsReceivedConnecting())
					.full_forward(tcpStats.getFullForward()).partial_forward(tcpStats.getPartialForward())
					.forward_recoverable_error(tcpStats.getForwardRecoverableError())
					.forward_unrecoverable_error(tcpStats.getForwardUnrecoverableError())
					.forward_recv_recoverable_error(tcpStats.getForwardRecvRecoverableError())
					.forward_recv_unrecoverable_error(tcpStats.getForwardRecvUnrecoverableError())
					.forward_recv_eos(tcpStats.getForwardRecvEos())
					.forward_descriptor_error(tcpStats.getForwardDescriptorError())
					.bytes_sent_forward(tcpStats.getBytesSentForward())
					.bytes_received_forward(tcpStats.getBytesReceivedForward());
		}
		return tcpStatsBuilder.build();
	}

	/**
	 * Copies all ten flow counters one-to-one into FlowStats; a null group yields a message with
	 * none set.
	 */
	public final SafeBrowsingNetworkStats.FlowStats buildFlowStats() {
		SafeBrowsingNetworkStats.FlowStats.Builder flowStatsBuilder = new SafeBrowsingNetworkStats.FlowStats.Builder();
		FlowStats flowStats = getFlowStats();
		if (flowStats != null) {
			flowStatsBuilder.tcp_flows_created(flowStats.getTcpFlowsCreated())
					.udp_flows_created(flowStats.getUdpFlowsCreated())
					.max_concurrent_tcp_flows(flowStats.getMaxConcurrentTcpFlows())
					.max_concurrent_udp_flows(flowStats.getMaxConcurrentUdpFlows())
					.tcp_flows_timed_out(flowStats.getTcpFlowsTimedOut())
					.udp_flows_timed_out(flowStats.getUdpFlowsTimedOut())
					.bytes_sent_tunnel(flowStats.getBytesSentTunnel())
					.bytes_received_tunnel(flowStats.getBytesReceivedTunnel())
					.udp_flows_port_blocked(flowStats.getUdpFlowsPortBlocked())
					.tcp_flows_port_blocked(flowStats.getTcpFlowsPortBlocked());
		}
		return flowStatsBuilder.build();
	}

	/**
	 * DNS group: three long counters plus a list of per-server entries, each with an address and
	 * per-endpoint stats. It is read by buildDnsStats.
	 */
	public abstract static class DnsStats {

		/**
		 * Each key is the snake_case form of its getter, for example getPacketsInspected to
		 * packets_inspected, which also matches the builder setter that buildDnsStats calls.
		 */
		@com.google.gson.annotations.SerializedName("packets_inspected")
		public abstract long getPacketsInspected();

		@com.google.gson.annotations.SerializedName("hostnames_extracted")
		public abstract long getHostnamesExtracted();

		@com.google.gson.annotations.SerializedName("queries_blocked")
		public abstract long getQueriesBlocked();

		@com.google.gson.annotations.SerializedName("servers")
		public abstract List<DnsServer> getServers();

		/**
		 * One DNS server: its address string and its endpoint stats, which may be null or empty.
		 */
		public abstract static class DnsServer {

			@com.google.gson.annotations.SerializedName("address")
			public abstract String getAddress();

			@com.google.gson.annotations.SerializedName("endpoint_stats")
			public abstract List<DnsServerEndpointStats> getEndpointStats();

			/**
			 * Per-endpoint traffic for one server, identified by port and protocol, with a long
			 * packet count in each direction.
			 */
			public abstract static class DnsServerEndpointStats {

				@com.google.gson.annotations.SerializedName("port")
				public abstract int getPort();

				@com.google.gson.annotations.SerializedName("protocol")
				public abstract int getProtocol();

				@com.google.gson.annotations.SerializedName("packets_sent")
				public abstract long getPacketsSent();

				@com.google.gson.annotations.SerializedName("packets_received")
				public abstract long getPacketsReceived();
			}
		}
	}

	/**
	 * Thirteen UDP counters covering interception, datagrams, forwarding errors, forwarded bytes
	 * and unreachable kinds. They are read by buildUdpStats.
	 */
	public abstract static class UdpStats {

		@com.google.gson.annotations.SerializedName("packets_intercepted")
		public abstract long getPacketsIntercepted();

		@com.google.gson.annotations.SerializedName("icmp_unreach_sent")
		public abstract long getIcmpUnreachSent();

		@com.google.gson.annotations.SerializedName("datagrams_sent")
		public abstract long getDatagramsSent();

		@com.google.gson.annotations.SerializedName("datagrams_received")
		public abstract long getDatagramsReceived();

		@com.google.gson.annotations.SerializedName("forward_send_error")
		public abstract long getForwardSendError();

		@com.google.gson.annotations.SerializedName("forward_recv_error_recoverable")
		public abstract long getForwardRecvErrorRecoverable();

		@com.google.gson.annotations.SerializedName("forward_recv_error")
		public abstract long getForwardRecvError();

		@com.google.gson.annotations.SerializedName("bytes_sent_forward")
		public abstract long getBytesSentForward();

		@com.google.gson.annotations.SerializedName("bytes_received_forward")
		public abstract long getBytesReceivedForward();

		@com.google.gson.annotations.SerializedName("unreachable_network")
		public abstract long getUnreachableNetwork();

		@com.google.gson.annotations.SerializedName("unreachable_host")
		public abstract long getUnreachableHost();

		@com.google.gson.annotations.SerializedName("unreachable_protocol")
		public abstract long getUnreachableProtocol();

		@com.google.gson.annotations.SerializedName("unreachable_port")
		public abstract long getUnreachablePort();
	}


	/**
	 * Three TLS counters: connections inspected, hostnames extracted and HTTP/TLS connections
	 * blocked.
	 */
	public abstract static class TlsStats {

		@com.google.gson.annotations.SerializedName("tls_connections_inspected")
		public abstract long getTlsConnectionsInspected();

		@com.google.gson.annotations.SerializedName("tls_hostnames_extracted")
		public abstract long getTlsHostnamesExtracted();

		@com.google.gson.annotations.SerializedName("http_tls_connections_blocked")
		public abstract long getHttpTlsConnectionsBlocked();
	}

	/**
	 * Twenty-three TCP counters covering resets, FIN states, window changes, segment anomalies,
	 * forwarding outcomes and forwarded bytes. They are read by buildTcpStats.
	 */
	public abstract static class TcpStats {

		@com.google.gson.annotations.SerializedName("rst_sent")
		public abstract long getRstSent();

		@com.google.gson.annotations.SerializedName("rst_received")
		public abstract long getRstReceived();

		@com.google.gson.annotations.SerializedName("fin_sent")
		public abstract long getFinSent();

		@com.google.gson.annotations.SerializedName("fin_received_established")
		public abstract long getFinReceivedEstablished();

		@com.google.gson.annotations.SerializedName("fin_received_fin_wait2")
		public abstract long getFinReceivedFinWait2();

		@com.google.gson.annotations.SerializedName("fin_wait2_received_other")
		public abstract long getFinWait2ReceivedOther();

		@com.google.gson.annotations.SerializedName("last_ack_received")
		public abstract long getLastAckReceived();

		@com.google.gson.annotations.SerializedName("window_closed")
		public abstract long getWindowClosed();

		@com.google.gson.annotations.SerializedName("window_open")
		public abstract long getWindowOpen();

		@com.google.gson.annotations.SerializedName("missing_segment")
		public abstract long getMissingSegment();

		@com.google.gson.annotations.SerializedName("duplicate_segment")
		public abstract long getDuplicateSegment();

		@com.google.gson.annotations.SerializedName("segments_forwarded")
		public abstract long getSegmentsForwarded();

		@com.google.gson.annotations.SerializedName("segments_received_connecting")
		public abstract long getSegmentsReceivedConnecting();

		@com.google.gson.annotations.SerializedName("full_forward")
		public abstract long getFullForward();

		@com.google.gson.annotations.SerializedName("partial_forward")
		public abstract long getPartialForward();

		@com.google.gson.annotations.SerializedName("forward_recoverable_error")
		public abstract long getForwardRecoverableError();

		@com.google.gson.annotations.SerializedName("forward_unrecoverable_error")
		public abstract long getForwardUnrecoverableError();

		@com.google.gson.annotations.SerializedName("forward_recv_recoverable_error")
		public abstract long getForwardRecvRecoverableError();

		@com.google.gson.annotations.SerializedName("forward_recv_unrecoverable_error")
		public abstract long getForwardRecvUnrecoverableError();

		@com.google.gson.annotations.SerializedName("forward_recv_eos")
		public abstract long getForwardRecvEos();

		@com.google.gson.annotations.SerializedName("forward_descriptor_error")
		public abstract long getForwardDescriptorError();

		@com.google.gson.annotations.SerializedName("bytes_sent_forward")
		public abstract long getBytesSentForward();

		@com.google.gson.annotations.SerializedName("bytes_received_forward")
		public abstract long getBytesReceivedForward();
	}
	/**
	 * Two HTTP counters: connections inspected and URLs extracted.
	 */
	public abstract static class HttpStats {

		@com.google.gson.annotations.SerializedName("connections_inspected")
		public abstract long getConnectionsInspected();

		@com.google.gson.annotations.SerializedName("urls_extracted")
		public abstract long getUrlsExtracted();
	}

	/**
	 * Ten flow counters covering flows created, peak concurrent flows, timeouts and port blocks
	 * for TCP and UDP, plus bytes through the tunnel. They are read by buildFlowStats.
	 */
	public abstract static class FlowStats {

		@com.google.gson.annotations.SerializedName("tcp_flows_created")
		public abstract long getTcpFlowsCreated();

		@com.google.gson.annotations.SerializedName("udp_flows_created")
		public abstract long getUdpFlowsCreated();

		@com.google.gson.annotations.SerializedName("max_concurrent_tcp_flows")
		public abstract long getMaxConcurrentTcpFlows();

		@com.google.gson.annotations.SerializedName("max_concurrent_udp_flows")
		public abstract long getMaxConcurrentUdpFlows();

		@com.google.gson.annotations.SerializedName("tcp_flows_timed_out")
		public abstract long getTcpFlowsTimedOut();

		@com.google.gson.annotations.SerializedName("udp_flows_timed_out")
		public abstract long getUdpFlowsTimedOut();

		@com.google.gson.annotations.SerializedName("udp_flows_port_blocked")
		public abstract long getUdpFlowsPortBlocked();

		@com.google.gson.annotations.SerializedName("tcp_flows_port_blocked")
		public abstract long getTcpFlowsPortBlocked();

		@com.google.gson.annotations.SerializedName("bytes_sent_tunnel")
		public abstract long getBytesSentTunnel();

		@com.google.gson.annotations.SerializedName("bytes_received_tunnel")
		public abstract long getBytesReceivedTunnel();
	}

	/**
	 * Three event counters, for reads, writes and errors.
	 */
	public abstract static class DispatcherStats {

		@com.google.gson.annotations.SerializedName("read_events")
		public abstract long getReadEvents();

		@com.google.gson.annotations.SerializedName("write_events")
		public abstract long getWriteEvents();

		@com.google.gson.annotations.SerializedName("error_events")
		public abstract long getErrorEvents();
	}
}
