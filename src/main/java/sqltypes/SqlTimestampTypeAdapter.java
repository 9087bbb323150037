package sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.fasterxml.jackson.databind.json.JsonMapper;
import json.JsonTypeAdapter;
import json.JsonTypeAdapterFactory;

import reflect.TypeRef;

public final class SqlTimestampTypeAdapter extends JsonTypeAdapter {
    /**
     * The Timestamp form is whatever the mapper's java.util.Date adapter produces, looked up once
     * when this adapter is created.
     */
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override
        public final <T> JsonTypeAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef) {
            if (typeRef.rawType == Timestamp.class) {
                return (JsonTypeAdapter<T>) new SqlTimestampTypeAdapter(mapper.getAdapter(new TypeRef<>(Date.class)));
            }
            return null;
        }
    };
    public final JsonTypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(JsonTypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    /**
     * Goes through milliseconds, so any sub-millisecond nanos are not kept on read.
     */
    @Override
    public final Object read(stream.JsonInput reader) throws IOException {
        Date date = (Date) this.dateAdapter.read(reader);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(stream.JsonOutput writer, Object obj) throws IOException {
        // Timestamp is a Date subclass, so it is passed straight to the date adapter, nulls
        // included.
        this.dateAdapter.write(writer, (Timestamp) obj);
    }
}
