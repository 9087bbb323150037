package com.peltara.acquisition.quarantine;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.newsroom.storage.TableSerializer;

import app.strings.NativeCore;

public final class CandidateTableSerializer extends TableSerializer {

    /**
     * columnTypes is matched to columns by index: size is INTEGER, while status is stored as TEXT
     * rather than as its int code.
     */
    public static final String[] columns = {"sha1", "size", "status", "sourceDir"};
    public static final TableSerializer.ColumnType[] columnTypes = {
            TableSerializer.ColumnType.TEXT,
            TableSerializer.ColumnType.INTEGER,
            TableSerializer.ColumnType.TEXT,
            TableSerializer.ColumnType.TEXT
    };

    /**
     * Constructor
     */
    public CandidateTableSerializer() {
        super("AcquisitionCandidate", columns, columnTypes);
    }

    @Override
    public Object deserialize(Cursor cursor) {
        int status;
        String sha1 = cursor.getString(cursor.getColumnIndex(NativeCore.d(967161764)));
        long size = cursor.getLong(cursor.getColumnIndex(NativeCore.d(547360020)));
        // Status is stored as text and read back here. A null value or an unrecognised string
        // throws rather than yielding a record with an unknown status.
        String _status = cursor.getString(cursor.getColumnIndex(NativeCore.d(1652523184)));
        if (_status == null) {
            throw new NullPointerException(NativeCore.d(1591113072));
        } else {
            if (_status.equals(NativeCore.d(1516916281))) {
                status = 1;
            } else if (_status.equals(NativeCore.d(524546438))) {
                status = 2;
            } else if (_status.equals(NativeCore.d(1188874019))) {
                status = 3;
            } else {
                throw new IllegalArgumentException(NativeCore.d(283297647).concat(_status));
            }
        }
        String sourceDir = cursor.getString(cursor.getColumnIndex(NativeCore.d(883237960)));
        return new CandidateRecord(sha1, size, sourceDir, status);
    }

    @Override
    public ContentValues serialize(Object candidate) {
        String status;
        CandidateRecord _candidate = (CandidateRecord) candidate;
        ContentValues values = new ContentValues();
        values.put(NativeCore.d(2100017752), _candidate.sha1);
        values.put(NativeCore.d(1391481096), _candidate.size);
        // Only status codes 1, 2 and 3 map to text. Any other code reaches throw null, which
        // raises a NullPointerException.
        switch (_candidate.status) {
            case 1:
                status = NativeCore.d(1236442760);
                break;
            case 2:
                status = NativeCore.d(699758619);
                break;
            case 3:
                status = NativeCore.d(1412159070);
                break;
            default:
                throw null;
        }
        values.put(NativeCore.d(942852545), status);
        values.put(NativeCore.d(1533462031), _candidate.sourceDir);
        return values;
    }
}
