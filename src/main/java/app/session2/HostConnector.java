/*
 * Holds a local and remote host string, classifies them as IPv4 or IPv6 literals to set the
 * connected and reachable flags, and opens a TCP socket to the remote host. openSocket reads the
 * hosts stored by setAddresses, so addresses must be set first. Both methods write the two shared
 * flags; a successful openSocket sets both flags to true.
 */
package app.session2;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import app.strings.NativeCore;

public class HostConnector {
   public String localHost;
   public String remoteHost;
   public boolean reachable;
   public boolean connected;

   public HostConnector() {
      this.reachable = false;
      this.connected = false;
      // Both hosts start with the same decoded value, so the first setAddresses call with that
      // exact pair changes nothing.
      this.remoteHost = this.localHost = NativeCore.decodeString(913702058);
   }

   public void setAddresses(String local, String remote) {
      // The flags are only recomputed when at least one host differs from the stored one.
      if (!this.localHost.equals(local) || !this.remoteHost.equals(remote)) {
         this.localHost = local;
         this.remoteHost = remote;
         boolean localEmpty = local.length() == 0;
         boolean localIpv4 = this.isIpv4Literal(local);
         boolean localIpv6 = this.isIpv6Literal(local);
         boolean remoteIpv4 = this.isIpv4Literal(remote);
         boolean remoteIpv6 = this.isIpv6Literal(remote);
         // With no local host, a remote IPv6 literal gives connected true and reachable true,
         // while a remote IPv4 literal gives connected true and reachable false.
         if (localEmpty && (remoteIpv4 || remoteIpv6)) {
            this.connected = true;
            this.reachable = remoteIpv6;
         } else if (!localEmpty && (localIpv4 || localIpv6 || remoteIpv4 || remoteIpv6)) {
            this.connected = true;
            this.reachable = localIpv6 && remoteIpv6;
         } else {
            this.connected = false;
            this.reachable = true;
         }
      }
   }

   public final boolean isIpv4Literal(String host) {
      String[] parts = ByteUtil.split(host, NativeCore.decodeString(2146140023));
      if (parts.length != 4) {
         return false;
      } else {
         for(int index = 0; index < parts.length; ++index) {
            try {
               long value = Long.parseLong(parts[index], 10);
               if (value >= 0L && value <= 255L) {
                  continue;
               }

               return false;
            } catch (Exception e) {
               // Non-numeric or empty parts make parseLong throw, which rejects the host.
               return false;
            }
         }

         return true;
      }
   }

   public final boolean isIpv6Literal(String host) {
      // Requires a non-empty host containing the decoded marker, then allows only ASCII letters,
      // digits, ':' and '%'.
      if (!ByteUtil.isNullOrEmpty(host) && host.contains(NativeCore.decodeString(2090625023))) {
         for(int index = 0; index < host.length(); ++index) {
            char c = host.charAt(index);
            if ((c < '0' || c > '9') && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && c != ':' && c != '%') {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public Socket openSocket(int localPort, int remotePort, boolean reuseAddress, boolean noProxy) {
      try {
         InetAddress localAddress = null;
         if (!ByteUtil.isNullOrEmpty(this.localHost)) {
            localAddress = StringDecoder.resolveHostAddress(this.localHost, true);
         }

         InetAddress remoteAddress = StringDecoder.resolveHostAddress(this.remoteHost, true);
         // A local address is only chosen automatically when a nonzero local port was requested
         // without a local host.
         if (localAddress == null && localPort != 0) {
            // Pick a local address of the same family as the remote one
            InetAddress[] candidates;
            if (remoteAddress.isLoopbackAddress()) {
               candidates = InetAddress.getAllByName(StringDecoder.xorDecode("", 1270, 9, 62));
            } else {
               candidates = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
            }

            for(int index = 0; index < candidates.length; ++index) {
               // Comparing runtime classes picks the first candidate of the same address family as
               // the remote address.
               if (candidates[index].getClass() == remoteAddress.getClass()) {
                  localAddress = candidates[index];
                  break;
               }
            }

            if (localAddress == null) {
               throw new ProtocolException(null, 1118, StringDecoder.xorDecode("", 1279, 40, 40));
            }
         }

         Socket socket;
         if (noProxy) {
            socket = new Socket(Proxy.NO_PROXY);
         } else {
            socket = new Socket();
         }

         if (reuseAddress) {
            socket.setReuseAddress(true);
         }

         if (localAddress != null) {
            socket.bind(new InetSocketAddress(localAddress, localPort));
         }

         // The connect timeout is 300 milliseconds.
         socket.connect(new InetSocketAddress(remoteAddress, remotePort), 300);
         this.reachable = true;
         this.connected = true;
         return socket;
      } catch (Exception e) {
         // Any failure, including resolution, bind or connect, returns null and clears reachable
         // but leaves connected as it was.
         this.reachable = false;
         return null;
      }
   }
}
