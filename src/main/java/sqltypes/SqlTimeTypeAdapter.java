/*
 * Reads and writes java.sql.Time as JSON strings using a single SimpleDateFormat, mapping JSON
 * null to null and back. Its factory answers only for the exact java.sql.Time raw type: it gives a
 * fresh adapter each time and null for anything else.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import app.strings.NativeCore;

import com.google.gson.reflect.TypeToken;

public final class SqlTimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> typeRef) {
            if (typeRef.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat(NativeCore.d(1239103598));

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            // One lock on the adapter guards the shared format, which must not be used by two
            // threads at once.
            synchronized (this) {
                // A zone found in the parsed text may reset the format's zone; restoring it in
                // finally keeps later reads and writes on the original zone.
                TimeZone timeZone = this.format.getTimeZone();
                try {
                    // The Time is built from the parsed epoch milliseconds.
                    return new Time(this.format.parse(text).getTime());
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            }

        } catch (ParseException e) {
            // The message embeds the rejected string and the reader path, and the ParseException
            // is kept as the cause.
            throw new JsonSyntaxException(NativeCore.d(109777878) + text + NativeCore.d(1836122618) + reader.getPath(), e);
        }
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        Time time = (Time) obj;
        if (time == null) {
            writer.nullValue();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.format.format(time);
        }
        writer.value(formatted);
    }
}
