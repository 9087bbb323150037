/*
 * Handles java.sql.Timestamp by delegating to whatever adapter Gson supplies for java.util.Date,
 * then rewrapping the delegate's result as a Timestamp.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

public final class SqlTimestampTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> typeRef) {
            if (typeRef.getRawType() == Timestamp.class) {
                // The Date adapter comes from the same Gson instance, so Timestamp text follows
                // whatever Date handling that Gson is configured with.
                return (TypeAdapter<T>) new SqlTimestampTypeAdapter(mapper.getAdapter(Date.class));
            }
            return null;
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        Date date = (Date) this.dateAdapter.read(reader);
        if (date != null) {
            // A null from the delegate passes through; otherwise only the epoch milliseconds carry
            // over.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        // A Timestamp is a java.util.Date, so the delegate writes it directly, and a null is
        // passed on unchanged.
        this.dateAdapter.write(writer, (Timestamp) obj);
    }
}
