/*
 * Resolves a host name to its addresses, throwing UnknownHostException on failure. SYSTEM is a
 * shared NetworkUtils default.
 */
package http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import net.NetworkUtils;

public interface Dns {
  NetworkUtils SYSTEM = new NetworkUtils();

  List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
