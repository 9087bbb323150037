/*
 * Acknowledgement carries a timestamp, a count and a limit, and converts them to and from its
 * content bytes as tag–value pairs of longs through DataStream. encode writes only the fields that
 * are set, and decode reads the pairs back until the stream is empty, so both sides must agree on
 * the tags 6, 1 and 7.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

import app.strings.NativeCore;

public class Acknowledgement extends Asn1Object {
    /**
     * A timestamp of -1 or a count of 0 marks that field as unset, so encode leaves it out.
     */
    public long timestamp = -1, count = 0, limit = 10;

    @Override
    public String toString()
    {
        // The text joins the content length, timestamp, count and limit with decoded separators.
        StringBuilder stringBuilder = null;
        String str = ErrorFormatter.format("", 998, 3, 97, ((stringBuilder = new StringBuilder()).append(StringDecoder.xorDecode("", 951, 24, 108)).append(content.length).append(StringDecoder.xorDecode("", 975, 23, 116)).append(timestamp)));
        return str +
                StringDecoder.xorDecode("", 1001, 22, 100) +
                ""+count+
                StringDecoder.xorDecode("", 1023, 26, 21) +
                limit+(NativeCore.decode(557209313));
    }

    public Acknowledgement() {
        length = 4;
    }

    // Each field is written as a tag followed by its value.
    @Override
    public void encode() {
        DataStream data = new DataStream();
        // With the initial values, only limit is written: tag 7, then 10.
        if (timestamp >= 0)
        {
            data.writeLong(6);
            data.writeLong(timestamp);
        }
        if (count > 0)
        {
            data.writeLong(1);
            data.writeLong(count);
        }
        if (limit > 0) {
            data.writeLong(7);
            data.writeLong(limit);
        }
        setContent(data.toBytes());
    }

    @Override
    public void decode() {
        DataStream data = new DataStream(content);
        // A field whose tag never appears keeps the value it held before decode.
        while (data.remaining() > 0) {
            long code = data.readLong((int[]) null);
            if (code == 6)
                timestamp = data.readLong((int[]) null);
            else if (code == 1)
                count = data.readLong((int[]) null);
            else if (code == 7){
                limit = data.readLong((int[]) null);
            }
        }
    }
}
