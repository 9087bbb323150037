/*
 * Converts java.sql.Date values to and from JSON strings through one SimpleDateFormat, and maps
 * JSON null to Java null in both directions. The factory gives Gson a new adapter only for the
 * exact java.sql.Date type and returns null otherwise, so Gson keeps looking.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import app.strings.NativeCore;

import com.google.gson.reflect.TypeToken;

public final class SqlDateTypeAdapter extends TypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> typeRef) {
            if (typeRef.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat(NativeCore.d(1625414850));

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            // SimpleDateFormat is not thread-safe, so both parse and format lock on this adapter.
            synchronized (this) {
                // Parsing text that carries a zone can change the format's zone, so the zone is
                // saved here and restored in finally for later calls.
                TimeZone timeZone = this.format.getTimeZone();
                try {
                    // Only the parsed instant's milliseconds carry over into the java.sql.Date.
                    return new Date((((java.util.Date) this.format.parse(text)).getTime()));
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            }

        } catch (ParseException e) {
            // A parse failure becomes a JsonSyntaxException that holds the bad text and the
            // reader's JSON path, with the ParseException as its cause.
            throw new JsonSyntaxException(NativeCore.d(1895474498) + text + NativeCore.d(479946361) + reader.getPath(), e);
        }
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        Date date = (Date) obj;
        if (date == null) {
            writer.nullValue();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.format.format(date);
        }
        writer.value(formatted);
    }
}
