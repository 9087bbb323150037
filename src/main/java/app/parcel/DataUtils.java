/*
 * Small static helpers for null-aware conversion, Bundle comparison, string cleanup and Parcel
 * byte arrays. writeNullableBytes and readByteArray form a pair: the writer puts a length int (or
 * -1 for null) before the bytes, and the reader expects exactly that layout.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.Objects;

import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

public final class DataUtils {
    public static byte[] toBytes(String string) {
        if (string != null) {
            return string.getBytes();
        }
        return null;
    }

    /**
     * Deep comparison: the same reference (both null included) is equal, a single null is not, and
     * otherwise key counts must match, every key must be present in both, nested Bundles are
     * compared recursively and other values by Objects.equals.
     */
    public static boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        if (bundle == bundle2) {
            return true;
        }
        if (bundle == null || bundle2 == null) {
            return false;
        }
        // Equal sizes plus every key of the first being found in the second means the key sets are
        // identical, so keys only in bundle2 need no separate pass.
        if (bundle.keySet().size() != bundle2.keySet().size()) {
            return false;
        }
        boolean bl = true;
        for (String string : bundle.keySet()) {
            Object object = bundle.get(string);
            if (!bundle2.containsKey(string)) {
                return false;
            }
            Object object2 = bundle2.get(string);
            if (object instanceof Bundle && object2 instanceof Bundle) {
                bl = DataUtils.bundlesEqual((Bundle)object, (Bundle)object2);
                if (bl) continue;
                return false;
            }
            if (Objects.equals(object, object2)) continue;
            bl = false;
            break;
        }
        return bl;
    }

    /**
     * Null or empty input comes back unchanged; otherwise each occurrence of two fixed strings is
     * replaced through StringUtils2.replaceAll, first one then the other, so the second search
     * sees the result of the first.
     */
    public static String sanitize(String data) {
	if (TextUtils.isEmpty(data)) {
	    return data;
	}
	
	StringBuilder safeBuilder = new StringBuilder(data);
	
    StringUtils2.replaceAll(NativeCore.decode(172093226), safeBuilder);
    StringUtils2.replaceAll(NativeCore.decode(2033689259), safeBuilder);
	
	data = safeBuilder.toString();
        
	return data;
    }

    public static String trimIfNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return string.trim();
    }

    /**
     * Reads the layout written by writeNullableBytes: a length of -1 yields null, and a length of
     * 0 yields an empty array.
     */
    public static byte[] readByteArray(Parcel parcel) {
        int n = parcel.readInt();
        if (n == -1) {
            return null;
        }
        byte[] byArray = new byte[n];
        parcel.readByteArray(byArray);
        return byArray;
    }

    public static void checkNotNull(Object object, String message) throws ErrorDetailsException {
        if (object == null) {
            ErrorDetails errorDetails = ErrorDetails.internalError(message);
            throw new ErrorDetailsException(errorDetails);
        }
    }

    /**
     * new String(byte[]) and getBytes() both use the platform default charset, so toBytes and this
     * method round-trip a string on the same device.
     */
    public static String bytesToString(byte[] byArray) {
        if (byArray != null) {
            return new String(byArray);
        }
        return null;
    }

    public static void writeNullableBytes(Parcel parcel, byte[] byArray) {
        if (byArray != null) {
            parcel.writeInt(byArray.length);
            parcel.writeByteArray(byArray);
        } else {
            parcel.writeInt(-1);
        }
    }
}
