/*
 * Translates small anomaly numbers into result codes and into display names. Both methods take the
 * same 1 to 20 range, which is also what ZipAnomalyDetected receives as its first argument
 * elsewhere. So nameOf expects an anomaly number, not a value returned by codeFor.
 */
package com.peltara.scan.file.zip;

// anomaly codes
public final class AnomalyCodes
{
    /**
     * Several anomaly numbers share a code: 2 to 5 all return 1764, and 8 to 10 all return 1767.
     * Any other number outside 1 to 16 and 20, except 0, falls through to 1768; for example
     * codeFor(18) and codeFor(-3) both return 1768.
     */
    public static final int codeFor(int anomaly)
    {
        // Zero is rejected with NullPointerException rather than mapped, so callers must not pass
        // it.
        if (anomaly == 0) {
            throw new NullPointerException();
        }

        switch (anomaly)
        {
            case 1:
                return 1460;
            case 2:
            case 3:
            case 4:
            case 5:
                return 1764;
            case 6:
                return 1765;
            case 7:
                return 1766;
            case 8:
            case 9:
            case 10:
                return 1767;
            case 11:
                return 8296;
            case 12:
                return 8297;
            case 13:
                return 8298;
            case 14:
                return 8299;
            case 15:
                return 8300;
            case 16:
                return 8301;
            case 20:
                return 103935;
            default:
                return 1768;
        }
    }

    /**
     * Numbers outside 1 to 20 return the four-character text "null", not a null reference, so the
     * result is never null.
     */
    public static String nameOf(int code)
    {
        switch (code) {
            case 1:
                return "MASTERKEY_B";
            case 2:
                return "INVALID_CENTRAL_DIRECTORY_TERMINATOR";
            case 3:
                return "INVALID_CENTRAL_DIRECTORY_FILE_HEADER";
            case 4:
                return "INVALID_CENTRAL_DIRECTORY_FILE_SIGNATURE";
            case 5:
                return "INVALID_END_OF_CENTRAL_DIRECTORY_SIGNATURE";
            case 6:
                return "INVALID_LOCAL_FILE_HEADER";
            case 7:
                return "HAS_ENCRYPTED_ENTRY";
            case 8:
                return "MISMATCHED_COMPRESSION_FLAG";
            case 9:
                return "MISMATCHED_ENCRYPTION_FLAG";
            case 10:
                return "MISMATCHED_SIZES";
            case 11:
                return "INVALID_COMPRESSION_METHOD";
            case 12:
                return "MISMATCHED_ENTRY_COUNTS";
            case 13:
                return "DUPLICATE_ENTRY_FOR_FILENAME";
            case 14:
                return "UNEXPECTED_ZIP_RECORD";
            case 15:
                return "TRUNCATED_ZIP_FILE";
            case 16:
                return "TRUNCATED_ZIP_ENTRY";
            case 17:
                return "UNEXPECTED_BYTES_BETWEEN_ZIP_RECORDS";
            case 18:
                return "UNEXPECTED_BYTES_AFTER_EOCD_RECORD";
            case 19:
                return "UNEXPECTED_BYTES_BEFORE_ZIP_FILE";
            case 20:
                return "ZIP_BOMB_ANOMALY";
            default:
                return "null";
        }
    }
}
