/*
 * Carries two long values as a packet of type 5, with writeTo and readFrom defining its stream
 * form.
 */
package app.session2;

import app.compat.StringConcatHelper;

import app.strings.NativeCore;

public class LongPairMessage extends Packet {
   public long v0;
   public long v1;

   /**
    * Both values stay zero until readFrom fills them.
    */
   public LongPairMessage() {
      this.type = 5;
   }

   public LongPairMessage(long first, long second) {
      this.type = 5;
      this.v0 = first;
      this.v1 = second;
   }

   public String toString() {
      return StringConcatHelper.appendLongAndString(new StringBuilder()
            .append(StringDecoder.xorDecode("", 113, 25, 69)).append(this.v0)
            .append(StringDecoder.xorDecode("", 138, 16, 36)), this.v1, NativeCore.d(1516973296));
   }

   public void writeTo(DataStream stream) {
      // readFrom does not read this type byte back, so it expects the stream to be positioned
      // after it, with the two longs following in v0, v1 order.
      stream.writeByte((byte) 5);
      stream.writeLong(this.v0);
      stream.writeLong(this.v1);
   }

   public void readFrom(DataStream stream) {
      this.v0 = stream.readLong((int[])null);
      this.v1 = stream.readLong((int[])null);
   }
}
