/*
 * An immutable Wire protobuf message with a MAC address at tag 1 and an IP address at tag 2,
 * either of which may be null. Equality compares both fields, and the hash is computed once and
 * cached in the inherited hashCode field. The Builder copies fields from an existing message or
 * sets them one at a time, and build passes the builder to the message constructor.
 */
package common.network;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import app.strings.StringTable;

public final class NetworkAddressPair
  extends Message
{
  public static final String DEFAULT_IP_ADDRESS;
  public static final String DEFAULT_MAC_ADDRESS;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String ip_address;
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String mac_address;
  
  static
  {
    StringTable.register(NetworkAddressPair.class, 1000);
    DEFAULT_MAC_ADDRESS = null;
    DEFAULT_IP_ADDRESS = null;
  }
  
  public NetworkAddressPair(Builder builder)
  {
    this(builder.mac_address, builder.ip_address);
    // The builder is handed to the base message after the fields are set.
    setBuilder(builder);
  }
  
  public NetworkAddressPair(String mac_address, String ip_address)
  {
    this.mac_address = mac_address;
    this.ip_address = ip_address;
  }
  
  @Override
  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this) {
      return result;
    }
    if (!(other instanceof NetworkAddressPair)) {
      return false;
    }
    NetworkAddressPair pair = (NetworkAddressPair)other;
    // The two-argument equals helper from the base message compares the fields, and two nulls
    // count as equal.
    if ((!equals(mac_address, pair.mac_address)) || (!equals(ip_address, pair.ip_address))) {
      result = false;
    }
    return result;
  }
  
  @Override
  public int hashCode()
  {
    int result = hashCode;
    // Zero means the hash is not yet computed, so a pair whose hash really is 0, such as one with
    // both fields null, is recomputed on every call.
    if (result == 0)
    {
      String mac = mac_address;
      int macHash;
      if (mac != null) {
        macHash = mac.hashCode();
      } else {
        macHash = 0;
      }
      String ip = ip_address;
      int ipHash;
      if (ip != null) {
        ipHash = ip.hashCode();
      } else {
        ipHash = 0;
      }
      // For example, macHash 2 and ipHash 5 give 2 * 37 + 5 = 79.
      result = macHash * 37 + ipHash;
      hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<NetworkAddressPair>
  {
    public String ip_address;
    public String mac_address;
    
    public Builder() {}
    
    public Builder(NetworkAddressPair message)
    {
      super(message);
      // A null source leaves both fields null.
      if (message == null) {
        return;
      }
      mac_address = message.mac_address;
      ip_address = message.ip_address;
    }
    
    @Override
    public NetworkAddressPair build()
    {
      return new NetworkAddressPair(this);
    }
    
    public Builder ip_address(String ip_address)
    {
      this.ip_address = ip_address;
      return this;
    }
    
    public Builder mac_address(String mac_address)
    {
      this.mac_address = mac_address;
      return this;
    }
  }
}
