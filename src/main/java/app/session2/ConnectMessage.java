/*
 * Defines an Asn1Object message that starts with zero length and prints its content's size and
 * formatted bytes.
 */
package app.session2;

import app.strings.NativeCore;

public class ConnectMessage extends Asn1Object{

    public ConnectMessage (){
        length = 0L;
    }

    @Override
    public String toString() {
        // Joins decoded labels with the content's byte count and formatted bytes; a null content
        // throws here.
        String str = StringDecoder.decode("", 838, 20, 114) + this.content.length
                + StringDecoder.decode("", 858, 11, 35) + ByteUtil.formatBytes(this.content)
                + NativeCore.resolveConstant(167466065);
        return "" + str;
    }

}
