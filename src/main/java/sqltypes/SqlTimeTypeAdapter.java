package sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.fasterxml.jackson.databind.json.JsonMapper;
import json.JsonTypeAdapter;
import json.JsonTypeAdapterFactory;
import json.JsonValueException;

import app.strings.NativeCore;

import reflect.TypeRef;

public final class SqlTimeTypeAdapter extends JsonTypeAdapter {
    /**
     * Matches only java.sql.Time; null for other types lets other factories handle them.
     */
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override
        public final <T> JsonTypeAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef) {
            if (typeRef.rawType == Time.class) {
                return (JsonTypeAdapter<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat(NativeCore.d(1239103598));

    /**
     * A JSON null token yields null. Unparseable text becomes an error naming the text and its
     * JSON path.
     */
    @Override
    public final Object read(stream.JsonInput reader) throws IOException {
        if (reader.peek() == stream.JsonTokenKind.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            // The single SimpleDateFormat instance holds mutable state, so parse and format both
            // lock this adapter.
            synchronized (this) {
                // A zone in the parsed text would otherwise stay set on the format and affect
                // later output.
                TimeZone timeZone = this.format.getTimeZone();
                try {
                    return new Time(this.format.parse(text).getTime());
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            }

        } catch (ParseException e) {
            throw new JsonValueException(NativeCore.d(109777878) + text + NativeCore.d(1836122618) + reader.getPath(), e);
        }
    }

    @Override
    public final void write(stream.JsonOutput writer, Object obj) throws IOException {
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
