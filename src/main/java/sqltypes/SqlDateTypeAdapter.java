package sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.fasterxml.jackson.databind.json.JsonMapper;
import json.JsonTypeAdapter;
import json.JsonTypeAdapterFactory;
import json.JsonValueException;

import app.strings.NativeCore;

import reflect.TypeRef;

public final class SqlDateTypeAdapter extends JsonTypeAdapter {

    /**
     * Returns null for any other type so the mapper can try its other factories.
     */
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override
        public final <T> JsonTypeAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef) {
            if (typeRef.rawType == Date.class) {
                return (JsonTypeAdapter<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat(NativeCore.d(1625414850));

    /**
     * A JSON null is consumed and read as null. Text that fails to parse raises an error carrying
     * the text and the JSON path.
     */
    @Override
    public final Object read(stream.JsonInput reader) throws IOException {
        if (reader.peek() == stream.JsonTokenKind.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            // SimpleDateFormat is not thread-safe, so use of the shared format is serialized on
            // this adapter.
            synchronized (this) {
                // Parsing text that names a zone changes the format's time zone. It is restored so
                // later calls format as before.
                TimeZone timeZone = this.format.getTimeZone();
                try {
                    return new Date((((java.util.Date) this.format.parse(text)).getTime()));
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            }

        } catch (ParseException e) {
            throw new JsonValueException(NativeCore.d(1895474498) + text + NativeCore.d(479946361) + reader.getPath(), e);
        }
    }

    @Override
    public final void write(stream.JsonOutput writer, Object obj) throws IOException {
        // A null value is written as JSON null.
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
