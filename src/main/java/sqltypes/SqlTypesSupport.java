/*
 * Detects at class load whether a class named by an encoded string can be loaded, and records the
 * answer in SQL_SUPPORTED. When it can, the class publishes two DateType wrappers that turn a
 * parsed java.util.Date into a java.sql.Date or a Timestamp, along with the three SQL adapter
 * factories. Otherwise all five fields stay null, so each one needs a null or SQL_SUPPORTED check
 * before use.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import com.google.gson.TypeAdapterFactory;

import app.strings.NativeCore;

public final class SqlTypesSupport {

    public static final boolean SQL_SUPPORTED;
    public static DefaultDateTypeAdapter.DateType sqlDateWrapper;
    public static DefaultDateTypeAdapter.DateType sqlTimestampWrapper;
    public static TypeAdapterFactory sqlDateAdapterFactory;
    public static TypeAdapterFactory sqlTimeAdapterFactory;
    public static TypeAdapterFactory sqlTimestampAdapterFactory;

    static {
        boolean isSqlAvailable;
        try {
            // Only ClassNotFoundException counts as absence; the loaded class itself is never
            // used.
            Class.forName(NativeCore.d(2070376801));
            isSqlAvailable = true;
        } catch (ClassNotFoundException e) {
            isSqlAvailable = false;
        }
        SQL_SUPPORTED = isSqlAvailable;

        if (isSqlAvailable) {
            sqlDateWrapper = new DefaultDateTypeAdapter.DateType(Date.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    // The conversion keeps only the epoch milliseconds of the parsed date.
                    return new Date(date.getTime());
                }
            };

            sqlTimestampWrapper = new DefaultDateTypeAdapter.DateType(Timestamp.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };

            sqlDateAdapterFactory = SqlDateTypeAdapter.FACTORY;
            sqlTimeAdapterFactory = SqlTimeTypeAdapter.FACTORY;
            sqlTimestampAdapterFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            sqlDateWrapper = null;
            sqlTimestampWrapper = null;
            sqlDateAdapterFactory = null;
            sqlTimeAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}
