/*
 * Holds one proxy configuration: its type, host, port, credentials, remote DNS flag, agent and
 * tag. Every setter first checks `locked` and throws ProtocolException code 211 when it is set.
 * Changing the username or password regenerates `encodedAuth` through CompressionStream. Choosing
 * a proxy type can also fill in a default port, and `equals` compares every setting except
 * `locked`.
 */
package app.session2;

import app.strings.NativeCore;

public class ProxySettings extends Record2 {
   public int proxyType;
   public boolean enabled;
   public String host;
   public int port;
   public String encodedAuth;
   public boolean remoteDns;
   public String username;
   public String password;
   public String agent;
   public String tag;
   /**
    * Not part of equality, and the constructor leaves it false. Once true, every setter throws
    * instead of changing state.
    */
   public boolean locked;

   /**
    * Every string field starts with the same NativeCore string. The instance starts enabled and
    * unlocked, with type 0 and port 0.
    */
   public ProxySettings() {
      this.locked = false;
      this.host = this.encodedAuth = NativeCore.getString(2139205075);
      this.password = this.encodedAuth;
      this.port = 0;
      this.proxyType = 0;
      this.username = this.encodedAuth;
      this.remoteDns = false;
      this.agent = this.encodedAuth;
      this.tag = this.encodedAuth;
      this.enabled = true;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProxySettings)) {
         return false;
      } else {
         ProxySettings that = (ProxySettings)other;
         // The `equals` calls assume non-null strings. The setters replace null with a NativeCore
         // string, so values set through them keep this holding.
         return this.encodedAuth.equals(that.encodedAuth) && this.host.equals(that.host)
         && this.password.equals(that.password)
         && this.username.equals(that.username)
         && this.agent.equals(that.agent)
         && this.tag.equals(that.tag)
         && this.remoteDns == that.remoteDns
         && this.port == that.port
         && this.proxyType == that.proxyType
         && this.enabled == that.enabled;
      }
   }

   public String getPassword() {
      return this.password;
   }

   public String getUsername() {
      return this.username;
   }

   // Rebuilds the encoded credentials from the username and password.
   public final void updateEncodedAuth() {
      // With no credentials at all, no encoding is done and a fixed NativeCore string is stored.
      if (this.username.length() == 0 && this.password.length() == 0) {
         this.encodedAuth = NativeCore.getString(392145871);
      } else {
         // Format 1 and limit 65535 are set before `process(1)` reads `plainData`. Any
         // ProtocolException from `process` is caught, and `encodedData` is read regardless.
         CompressionStream compressor = new CompressionStream(null, new Object());
         compressor.format = 1;
         compressor.limit = 65535;
         // Joins username, a NativeCore separator and password, then encodes them with the
         // platform default charset.
         byte[] bytes = (this.username + NativeCore.getString(2073500650) + this.password).getBytes();
         if (bytes == null) {
            bytes = ByteArrays.DEFAULT;
         }
         compressor.plainData = ByteUtil.copyBytes(bytes, 0, bytes.length);
         try {
            compressor.process(1);
         } catch (ProtocolException e) {
         }
         this.encodedAuth = ByteUtil.bytesToString(compressor.encodedData);
      }
   }

   public int getProxyType() {
      return this.proxyType;
   }

   /**
    * Stores the value as given and leaves `username` and `password` untouched. The next
    * `setUsername` or `setPassword` overwrites it.
    */
   public void setEncodedAuth(String auth) throws ProtocolException {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",0, 53, 88));
      } else {
         this.encodedAuth = auth != null ? auth : NativeCore.getString(42152956);
      }
   }

   public boolean isRemoteDns() {
      return this.remoteDns;
   }

   public String getHost() {
      return this.host;
   }

   public String getEncodedAuth() {
      return this.encodedAuth;
   }

   public int getPort() {
      return this.port;
   }

   public void setUsername(String username) {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",233, 44, 8));
      } else {
         this.username = username != null ? username : NativeCore.getString(127882397);
         // Re-encoding after each credential change keeps `encodedAuth` in step with `username`
         // and `password`.
         this.updateEncodedAuth();
      }
   }

   public void setPassword(String password) {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",97, 48, 3));
      } else {
         this.password = password != null ? password : NativeCore.getString(967857756);
         this.updateEncodedAuth();
      }
   }

   public void setHost(String host) {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",53, 44, 92));
      } else {
         this.host = host != null ? host : NativeCore.getString(1931670094);
      }
   }

   public void setProxyType(int type) {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",189, 44, 40));
      } else {
         this.proxyType = type;
         // A default port is set only while the port is still 0. For example, type 1 gives 80 and
         // type 2 gives 1080, while type 0 or an already set port leaves it alone.
         if (this.port == 0 && type != 0) {
            this.port = type == 1 ? 80 : 1080;
         }
      }
   }

   public void setPort(int port) {
      if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",145, 44, 66));
      } else {
         this.port = port;
      }
   }

   public void setRemoteDns(boolean remoteDns) {
      // Only enabling needs runtime support, so disabling always passes this check. The version
      // check runs before the lock check, so a locked instance on an unsupported runtime reports
      // 702 rather than 211.
      if (remoteDns && !ByteUtil.supportsVersion(AsyncLogWriter.runtimeVersion)) {
         throw new ProtocolException(null, 702,
                 StringDecoder.xorDecode("",277, 71, 81));
      } else if (this.locked) {
         throw new ProtocolException(null, 211,
                 StringDecoder.xorDecode("",348, 50, 106));
      } else {
         this.remoteDns = remoteDns;
      }
   }
}
