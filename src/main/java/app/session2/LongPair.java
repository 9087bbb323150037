/*
 * Holds a pair of long values as a packet of type 17. writeTo emits the type byte, then first,
 * then second; readFrom fills the two fields in that same order but reads no type byte.
 */
package app.session2;

import app.strings.NativeCore;

public class LongPair extends Packet {
   public long first;
   public long second;

   public LongPair() {
      this.type = 17;
   }

   @Override
   public String toString() {
      return StringDecoder.xorDecode("", 281, 28, 72) + this.first + StringDecoder.xorDecode("", 309, 17, 81) + this.second + NativeCore.d(354788214);
   }

   @Override
   public void writeTo(DataStream stream) {
      stream.writeByte((byte)17);
      stream.writeLong(this.first);
      stream.writeLong(this.second);
   }

   @Override
   public void readFrom(DataStream stream) {
      // The read order has to match writeTo, or first and second come back swapped.
      this.first = stream.readLong((int[])null);
      this.second = stream.readLong((int[])null);
   }

   public LongPair(long first, long second) {
      super();
      this.type = 17;
      this.first = first;
      this.second = second;
   }
}
