/*
 * Exposes the protocol and handshake used by a network connection.
 */
package http;

public interface Connection {

  Protocol protocol();

  Handshake handshake();
}
