/*
 * Holds an ASN.1 time as text, tagged 23 (UTCTime) or, after decode adopts originalTag, possibly
 * 24 (GeneralizedTime). encode writes the string's bytes under the current tag, and decode reads
 * content back as text. getFullTime turns a 13-character UTCTime into a longer form by adding a
 * prefix chosen by its two-digit year. A GeneralizedTime passes through as it is, and any other
 * tag or length throws.
 */
package app.session2;

import app.strings.NativeCore;

public class UtcTime extends CipherInput {

    public String timeString;

    public UtcTime() {
        this.timeString = NativeCore.d(1230296305);
        this.tag = 23;
        setConstructed(false);
    }

    public UtcTime(String timeString) {
        this.tag = 23;
        this.timeString = timeString;
        setConstructed(false);
    }

    @Override
    public void encode(DerNode asn1DerOutputStream) throws ProtocolException {
        asn1DerOutputStream.writeBytes(this.timeString.getBytes(),
                this.tag);
    }

    /** Reads the time from its DER element (a UTCTime or GeneralizedTime). */
    public void fromBytes(byte[] der) {
        parse(der, 0);
    }

    public String getFullTime() {
        String str;

        // Thirteen characters is the YYMMDDhhmmssZ form. A year below 50 takes the first prefix
        // and one of 50 or above takes the second, so "49…" and "50…" differ.
        if (this.tag == 23 && this.timeString.length() == 13) {
            if (Integer.parseInt(this.timeString.substring(0 , 2)) < 50) {
                str = new StringBuilder(NativeCore.d(957622115)).append(this.timeString).toString();
            } else {
                str = new StringBuilder(NativeCore.d(402524901)).append(this.timeString).toString();
            }
        } else if (this.tag == 24) {
            str = this.timeString;
        } else {
            throw new ProtocolException(0,
                    StringDecoder.xorDecode("", 304, 31, 110));
        }
        // When the suffix check passes, leading and trailing 'Z' characters are stripped. A string
        // made only of 'Z' is returned as it was, because both offsets fall back to the full
        // range.
        if (str.endsWith(NativeCore.d(1601112181))) {
            char[] trimChars = {'Z'};
            if (ByteUtil.isEmpty(str)) {
                return NativeCore.d(1307190528);
            }
            int offset = 0;
            while (true) {
                if (offset >= str.length()) {
                    offset = 0;
                    break;
                } else if (str.charAt(offset) != trimChars[0]) {
                    break;
                } else {
                    offset++;
                }
            }
            int offset2 = str.length() - 1;
            for (int index = str.length() - 1; index >= 0; index--) {
                if (str.charAt(index) != trimChars[0]) {
                    offset2 = index;
                    break;
                }
            }
            str = str.substring(offset, offset2 + 1);
        }
        return str;
    }

    @Override
    public void decode() {
        // Content is decoded with the platform default charset.
        this.timeString = new String(this.content);
        this.tag = this.originalTag;

    }


}
