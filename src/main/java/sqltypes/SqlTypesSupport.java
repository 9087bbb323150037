package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import dates.DateAdapter;

import json.JsonTypeAdapterFactory;

import app.strings.NativeCore;

public final class SqlTypesSupport {

    public static final boolean SQL_SUPPORTED;
    public static DateAdapter.DateKind sqlDateWrapper;
    public static DateAdapter.DateKind sqlTimestampWrapper;
    public static JsonTypeAdapterFactory sqlDateAdapterFactory;
    public static JsonTypeAdapterFactory sqlTimeAdapterFactory;
    public static JsonTypeAdapterFactory sqlTimestampAdapterFactory;

    static {
        boolean isSqlAvailable;
        try {
            Class.forName(NativeCore.d(2070376801));
            isSqlAvailable = true;
        } catch (ClassNotFoundException e) {
            isSqlAvailable = false;
        }
        SQL_SUPPORTED = isSqlAvailable;

        // When the check fails, every wrapper and factory stays null. Callers must test
        // SQL_SUPPORTED before registering them.
        if (isSqlAvailable) {
            // The converters build a new instance from the input's milliseconds, so the caller's
            // date is never mutated.
            sqlDateWrapper = new DateAdapter.DateKind(Date.class) {
                @Override
                public final java.util.Date convert(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };

            sqlTimestampWrapper = new DateAdapter.DateKind(Timestamp.class) {
                @Override
                public final java.util.Date convert(java.util.Date date) {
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
