/*
 * Static helpers for Bouncy Castle style encoding work, plus a small Iterator base whose
 * subclass-only members are stubs. The helpers read and write 32- and 64-bit integers in either
 * byte order, repack 32-bit words into 30-bit limbs, and turn a non-negative BigInteger into an
 * int array. They also compare X.500 RDNs and whole names, check and format ASN.1 tag classes, and
 * turn a string attribute value into the ASN.1 type that fits its attribute OID. None of the
 * static helpers uses instance state, so they need no call order.
 */
package app.compat;

import android.graphics.Path;
import android.graphics.Typeface;

import com.telvenor.aaprintscanner.RfidErrorObserver;
import com.telvenor.aaprintscanner.ScanJob;

import dnstyle.Preconditions2;

import factory.FactoryHolder;

import layout.LayoutSpec;

import android.view.View;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.util.Strings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * The iterator part is always empty: hasNext() is false, and next() and remove() always throw.
 * The members only some subclasses give (createRdn, reset ...) throw AbstractMethodError in the others.
 */
public abstract class AbstractBcCodec implements Iterator {
    /**
     * Static and volatile, so one value is shared by all subclasses and a write on one thread is
     * visible to reads on others; nothing in this class reads or writes it.
     */
    public static volatile FactoryHolder.Factory cachedFactory;

    public AbstractBcCodec() {
    }

    /**
     * Compares two RDNs position by position. The attribute type OIDs must be equal, and the
     * values must be equal after IETFUtils.canonicalString, so case or spacing that
     * canonicalisation removes does not count as a difference. A slot holding the same reference
     * on both sides (two nulls included) matches, but a null against a non-null does not.
     * Different sizes or array lengths return false at once.
     */
    public static boolean equalRdns(RDN rdn, RDN rdn2) {
        if (rdn.size() != rdn2.size()) {
            return false;
        }
        AttributeTypeAndValue[] values = rdn.getTypesAndValues();
        AttributeTypeAndValue[] values2 = rdn2.getTypesAndValues();
        if (values.length != values2.length) {
            return false;
        }
        for (int i = 0; i != values.length; i++) {
            AttributeTypeAndValue attributeTypeAndValue = values[i];
            AttributeTypeAndValue attributeTypeAndValue2 = values2[i];
            if (attributeTypeAndValue != attributeTypeAndValue2 && (attributeTypeAndValue == null || attributeTypeAndValue2 == null || !attributeTypeAndValue.getType().equals(attributeTypeAndValue2.getType()) || !IETFUtils.canonicalString(attributeTypeAndValue.getValue()).equals(IETFUtils.canonicalString(attributeTypeAndValue2.getValue())))) {
                return false;
            }
        }
        return true;
    }

    public static int readBigEndianInt(int i, byte[] bArr) {
        // The first byte needs no mask because shifting it left by 24 drops its sign-extended
        // bits. For example, bytes 01 02 03 04 at index i give 0x01020304. The array must hold
        // i..i+3.
        return (bArr[i + 3] & 255) | ((bArr[i] << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8));
    }

    /**
     * Passes only for tag class 128 (context-specific). Any other class throws
     * IllegalStateException naming what was found: 64 is APPLICATION, 192 is PRIVATE, and any
     * other value is reported as UNIVERSAL.
     */
    public static void checkContextSpecificTag(ASN1TaggedObject actionHolder) {
        int tagClass = actionHolder.getTagClass();
        if (tagClass != 128) {
            String found;
            if (tagClass == 64) {
                found = "APPLICATION";
            } else if (tagClass == 128) {
                found = "CONTEXT";
            } else if (tagClass != 192) {
                found = "UNIVERSAL";
            } else {
                found = "PRIVATE";
            }
            throw new IllegalStateException("Expected " + "CONTEXT" + " tag but found " + found);
        }
    }

    // Repacks 32-bit words into 30-bit limbs
    public static void packBits30(int bits, int[] input, int[] output) {
        // data buffers up to 62 unread bits, and available counts them. A new 32-bit word is
        // shifted in above the leftover bits only when fewer are buffered than the next limb
        // needs. Tracing bits=64: limb 0 takes input bits 0..29, limb 1 takes leftover bits 30..31
        // plus input[1] bits 0..27, and limb 2 takes the last 4 bits. output needs ceil(bits/30)
        // slots.
        int available = 0;
        long data = 0;
        int inputIndex = 0;
        for (int outputIndex = 0; bits > 0; outputIndex++) {
            int min = Math.min(30, bits);
            if (available < min) {
                data |= (((long) input[inputIndex]) & 4294967295L) << available;
                available += 32;
                inputIndex++;
            }
            output[outputIndex] = ((int) data) & 1073741823;
            data >>>= 30;
            available -= 30;
            bits -= 30;
        }
    }

    // Returns -1 when the first word equals the given value and all other words are zero, else 0
    public static int isZeroMask(int length, int expected, int[] iArr) {
        // The loop visits every word whatever the data is. diff is zero only when word 0 equals
        // expected and every other word is zero.
        int diff = expected ^ iArr[0];
        for (int i = 1; i < length; i++) {
            diff |= iArr[i];
        }
        // (diff>>>1)|(diff&1) is non-negative, and it is zero only when diff is zero. Subtracting
        // 1 and shifting right arithmetically by 31 therefore gives -1 for a match, and 0
        // otherwise.
        return ((diff >>> 1) | (diff & 1)) - 1 >> 31;
    }

    /**
     * Words come out least significant first, one per 32 bits, taking the low 32 bits and then
     * shifting right. For bits=40 the result has 2 words. A negative value, or one wider than
     * bits, throws IllegalArgumentException.
     */
    public static int[] toIntArray(int bits, BigInteger bigInteger) {
        if (bigInteger.signum() >= 0 && bigInteger.bitLength() <= bits) {
            int[] iArr = new int[(bits + 31) >> 5];
            for (int i = 0; i < iArr.length; i++) {
                iArr[i] = bigInteger.intValue();
                bigInteger = bigInteger.shiftRight(32);
            }
            return iArr;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Maps 64 to APPLICATION, 128 to CONTEXT, 192 to PRIVATE and anything else to UNIVERSAL. For
     * example, formatTag(128, 3) gives "[CONTEXT 3]".
     */
    public static String formatTag(int tagClass, int tagNumber) {
        String str = "[CONTEXT ";
        if(tagClass != 64) {
            if(tagClass != 128) {
                if(tagClass != 192) {
                    str = "[UNIVERSAL ";
                }
                else {
                    str = "[PRIVATE ";
                }
            }
        }
        else {
            str = "[APPLICATION ";
        }

        return str + tagNumber + "]";
    }

    /**
     * Writes the most significant byte first at index. bytes must hold index..index+3.
     */
    public static void writeBigEndianInt(int i, int index, byte[] bytes) {
        bytes[index] = (byte) (i >>> 24);
        bytes[index + 1] = (byte) (i >>> 16);
        bytes[index + 2] = (byte) (i >>> 8);
        bytes[index + 3] = (byte) i;
    }

    /**
     * Writes the least significant byte first, in the reverse order of writeBigEndianInt.
     */
    public static void writeLittleEndianInt(int i, int index, byte[] bytes) {
        bytes[index] = (byte) i;
        bytes[index + 1] = (byte) (i >>> 8);
        bytes[index + 2] = (byte) (i >>> 16);
        bytes[index + 3] = (byte) (i >>> 24);
    }

    public static int readLittleEndianInt(int index, byte[] bytes) {
        // The top byte at index+3 is left unmasked, so it carries the sign into the result.
        return bytes[index + 3] << 24 | ((bytes[index + 2] & 255) << 16) | (bytes[index] & 255) | ((bytes[index + 1] & 255) << 8);
    }

    public static long readLittleEndianLong(int index, byte[] bytes) {
        int low = readLittleEndianInt(index, bytes);
        // The low word is masked to 32 bits so that its sign bit does not fill the high half. For
        // example, a low word of 0xFFFFFFFF with a high word of 0 gives 0x00000000FFFFFFFF.
        return (((long) readLittleEndianInt(index + 4, bytes)) << 32) | (((long) low) & 4294967295L);
    }

    public static void writeBigEndianLong(int index, long value, byte[] bytes) {
        // Writes the high word at index and the low word at index+4, so that all 8 bytes come out
        // big-endian.
        writeBigEndianInt((int) (value >>> 32), index, bytes);
        writeBigEndianInt((int) value, index + 4, bytes);
    }

    public static void writeLittleEndianLong(int index, long value, byte[] bytes) {
        writeLittleEndianInt((int) value, index, bytes);
        writeLittleEndianInt((int) (value >>> 32), index + 4, bytes);
    }

    public Preconditions2 createRdn(ScanJob scanJob) { throw new AbstractMethodError(); }

    public Path createPathFromBounds(float left, float top, float right, float bottom) { throw new AbstractMethodError(); }

    public RfidErrorObserver createRenderer(LayoutSpec spec) { throw new AbstractMethodError(); }

    public KotlinType createTextMetrics(LayoutSpec spec) { throw new AbstractMethodError(); }

    /**
     * A value that starts with '#' is read as hex-encoded DER. For example, "#0500" becomes bytes
     * 05 00 and parses as an ASN.1 NULL. Otherwise a single leading backslash is dropped, and the
     * OID picks the type: IA5 for email and DC, GeneralizedTime for date of birth, PrintableString
     * for the five listed attributes, and UTF-8 for all others. An empty string takes the non-hex
     * path.
     */
    public ASN1Encodable decodeValue(ASN1ObjectIdentifier objectIdentifier, String str) {
        if (str.length() == 0 || str.charAt(0) != '#') {
            if (str.length() != 0 && str.charAt(0) == '\\') {
                str = str.substring(1);
            }
            if (objectIdentifier.equals(BCStyle.EmailAddress) || objectIdentifier.equals(BCStyle.DC)) {
                return new DERIA5String(str);
            }
            if (objectIdentifier.equals(BCStyle.DATE_OF_BIRTH)) {
                return new ASN1GeneralizedTime(str);
            }
            // The five plain attributes become AnimationPostAction. Every attribute not matched
            // above is encoded as UTF-8.
            if (!objectIdentifier.equals(BCStyle.C) && !objectIdentifier.equals(BCStyle.SERIALNUMBER) && !objectIdentifier.equals(BCStyle.DN_QUALIFIER) && !objectIdentifier.equals(BCStyle.TELEPHONE_NUMBER) && !objectIdentifier.equals(BCStyle.JURISDICTION_C)) {
                String str2 = Strings.lineSeparator();
                char[] chars = new char[str.length()];
                for (int i = 0; i != chars.length; i++) {
                    chars[i] = str.charAt(i);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    Strings.toUTF8ByteArray(chars, byteArrayOutputStream);
                    return new DERUTF8String(Strings.fromUTF8ByteArray(byteArrayOutputStream.toByteArray()));
                } catch (IOException unused) {
                    throw new IllegalStateException("cannot encode string to byte array!");
                }
            } else {
                return new DERPrintableString(str);
            }
        } else {
            try {
                // (length-1)/2 pairs are read after the '#', so an odd trailing hex digit is
                // ignored. A parse failure is reported as ASN1ParsingException with the OID.
                byte[] bytes = new byte[((str.length() - 1) / 2)];
                for (int i = 0; i != bytes.length; i++) {
                    char charAt = str.charAt((i * 2) + 1);
                    char charAt2 = str.charAt((i * 2) + 2);
                    bytes[i] = (byte) ((Character.digit(charAt, 16) << 4) | Character.digit(charAt2, 16));
                }
                return ASN1Primitive.fromByteArray(bytes);
            } catch (IOException unused2) {
                throw new ASN1ParsingException("can't recode value for oid " + objectIdentifier.getId());
            }
        }
    }

    /**
     * Names match when every RDN of the first pairs with a distinct equal RDN of the second,
     * checked by equalRdns. The search runs from the end when the first attributes of the two
     * leading RDNs have different types, so a name written in reverse order still matches. A
     * matched entry is set to null so that it cannot pair twice. The work is done on clones, so
     * the arrays returned by getRDNs are not changed.
     */
    public boolean equalRdnSequences(X500Name rdnSequence, X500Name rdnSequence2) {
        RDN[] rdns = rdnSequence.getRDNs();
        if (rdns.length != rdnSequence2.getRDNs().length) {
            return false;
        }
        RDN[] rdns1 = rdns.clone();
        RDN[] rdns2 = rdnSequence2.getRDNs().clone();
        AttributeTypeAndValue first = rdns1.length == 0 ? null : rdns1[0].getFirst();
        AttributeTypeAndValue otherFirst = rdns2.length == 0 ? null : rdns2[0].getFirst();
        boolean reverse = first != null && otherFirst != null && !first.getType().equals(otherFirst.getType());
        int i = 0;
        while (i != rdns1.length) {
            RDN current = rdns1[i];
            if (reverse) {
                int index = rdns2.length - 1;
                while (true) {
                    if (index < 0) {
                        return false;
                    }
                    RDN candidate = rdns2[index];
                    if (candidate != null && equalRdns(current, candidate)) {
                        rdns2[index] = null;
                        break;
                    }
                    index--;
                }
            } else {
                int index = 0;
                while (true) {
                    if (index == rdns2.length) {
                        return false;
                    }
                    RDN candidate = rdns2[index];
                    if (candidate != null && equalRdns(current, candidate)) {
                        rdns2[index] = null;
                        break;
                    }
                    index++;
                }
            }
            i++;
        }
        return true;
    }

    public float measureWidth(View element) { throw new AbstractMethodError(); }

    public short normalizeShort(short s) { throw new AbstractMethodError(); }

    public void reset() { throw new AbstractMethodError(); }

    public void setAlpha(View element, float alpha) { throw new AbstractMethodError(); }

    public short combineShorts(short s, short s2) { throw new AbstractMethodError(); }

    /**
     * A null queue is ignored, and any other queue is emptied.
     */
    public void clearQueue(ArrayBlockingQueue arrayBlockingQueue) {
        if (arrayBlockingQueue == null) {
            return;
        }
        arrayBlockingQueue.clear();
    }

    public boolean hasNext() {
        return false;
    }

    public void setTypeface(Typeface typeface, boolean z) { throw new AbstractMethodError(); }

    public void setMode(int i) { throw new AbstractMethodError(); }

    public void clearQueueQuietly(ArrayBlockingQueue arrayBlockingQueue) {
        if (arrayBlockingQueue == null) {
            return;
        }
        arrayBlockingQueue.clear();
    }

    public Object next() {
        throw new NoSuchElementException("Iterator contains no elements");
    }

    public void remove() {
        throw new IllegalStateException("Iterator contains no elements");
    }

    /**
     * The int argument is ignored.
     */
    public AbstractBcCodec(int i) {
    }
}
