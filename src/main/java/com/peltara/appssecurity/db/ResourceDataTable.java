/*
 * Static helpers over the shared security database from SecurityDB.getInstance(), covering rows
 * that describe scanned resources. Rows are looked up by uri, filtered by assessment type,
 * severity and ignored flag, deleted by uri, and written by update-or-insert; some of the table
 * names come from decoded strings. Cursors are wrapped in ResourceDataReader, which maps rows to
 * ResourceData, and each reading method releases its reader through closeQuietly. Most failures
 * are logged and turned into false, null or an empty list instead of being thrown.
 */
package com.peltara.appssecurity.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.appssecurity.security.ResourceData;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import app.strings.NativeCore;

public final class ResourceDataTable {
    public static final Logger log = LoggerFactory.getLogger(ResourceDataTable.class);

    /**
     * Removes every row of "active_threats" with this uri and returns true if at least one row was
     * deleted; no match and a failed delete both return false.
     */
    public static boolean deleteResourceByUri(String uri) {
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        int numDeleted = 0;
        try {
            numDeleted = db.delete("active_threats", "uri = ?", new String[]{
                uri
            });
        } catch (Exception e) {
            log.warn("Couldn't delete resource from DB", e);
        }
        return (numDeleted == 0) ? false : true;
    }

    /**
     * Returns true only when StringUtils2.isEmpty rejects nothing about the uri and the query
     * finds at least one matching row; a uri it treats as empty skips the query and yields false.
     */
    public static Boolean hasResourceForUri(String uri) {
        Boolean hasObject = Boolean.valueOf(false);
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        if (!StringUtils2.isEmpty(uri)) {
            Cursor mCachedCursor = null;
            try {
                mCachedCursor = db.query(NativeCore.decode(977133380),
                        null, NativeCore.decode(703467731), new String[]{
                    uri
                }, null, null, null);
                // The cursor is closed on every path: after counting on success, after logging on
                // an Exception, and before rethrowing any other Throwable.
                if (mCachedCursor.getCount() > 0) {
                    hasObject = Boolean.valueOf(true);
                }
                if (mCachedCursor != null) {
                    mCachedCursor.close();
                }
            } catch (Exception exception) {
                log.error(NativeCore.decode(653156550), exception);
                if (mCachedCursor != null) {
                    mCachedCursor.close();
                }
            } catch (Throwable th) {
                if (mCachedCursor != null) {
                    mCachedCursor.close();
                }
                throw th;
            }
        }
        return hasObject;
    }

    /**
     * Returns the first row for the uri, or null when no row matches or the query or read fails.
     */
    public static ResourceData getActiveThreatByUri(String uri) {
        ResourceData threat = null;
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        ResourceDataReader reader = null;
        try {
            reader = new ResourceDataReader(db.query("active_threats", null,
                    "uri=?", new String[]{uri}, null, null, null));
            threat = (ResourceData) reader.readFirst();
        } catch (Exception e) {
          log.error("ActiveThreatsTable error", e);
        } finally {
            // closeQuietly ignores the null reader left behind when the query itself threw.
            closeQuietly(reader);
        }

        return threat;
    }

    /**
     * Any filter may be null to drop that condition. A failed query yields an empty list, never
     * null.
     */
    public static ArrayList<ResourceData> getActiveThreats(AssessmentType assessmentType,
            Assessment.Severity severity, Boolean ignore) {
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        ResourceDataReader mCachedCursor = null;
        ArrayList<ResourceData> list = new ArrayList<>();
        try {
            mCachedCursor = queryActiveThreats(db, assessmentType, severity, ignore);
            if (mCachedCursor != null) {
                list = mCachedCursor.readAll();
            }
        } catch (Exception exception) {
            log.error("ResourceDataTable error", exception);
        } finally {
            closeQuietly(mCachedCursor);
        }
        return list;
    }

    /**
     * Joins the non-null filters with AND into a selection whose values are embedded directly in
     * the SQL text. Example: type ID 3, severity 2 and ignore true give "assessment_type = 3 AND
     * severity >= 2 AND ignored = 1"; with all three null the selection stays empty and no
     * condition is applied. The caller owns the returned reader and must close it; null means the
     * query failed.
     */
    public static ResourceDataReader queryActiveThreats(SQLiteDatabase db, AssessmentType assessmentType,
            Assessment.Severity severity, Boolean ignore) {
        String selection = "";
        boolean setANDOperator = false;
        try {
            if (assessmentType != null) {
                setANDOperator = true;
                selection = "" + "assessment_type = " + assessmentType.getID();
            }
            if (severity != null) {
                String temp = "severity >= " + severity.getValue();
                // setANDOperator records whether an earlier condition exists, so " AND " only ever
                // goes between two conditions, never at the start.
                if (setANDOperator) {
                    selection = selection + " AND ";
                }
                selection = selection + temp;
                setANDOperator = true;
            }
            if (ignore != null) {
                String temp = "ignored = "
                        + (ignore.booleanValue() ? 1 : 0);
                if (setANDOperator) {
                    selection = selection + " AND ";
                }
                selection = selection + temp;
            }

            return new ResourceDataReader(db.query("active_threats", null,
                    selection, null, null, null, null));
        } catch (Exception e) {
            log.warn("ResourceDataTable error", e);
            return null;
        }
    }

    /**
     * Uses the shared database; any exception, including one from obtaining the database, is
     * logged and reported as false.
     */
    public static boolean saveResourceData(ResourceData resourceData) {
        try {
            SQLiteDatabase db = SecurityDB.getInstance().getDB();
            return saveResourceData(db, resourceData);
        } catch (Exception exception) {
            log.error(NativeCore.decode(197881162), exception);
            return false;
        }
    }

    /**
     * Update-then-insert keyed by the resource's uri, inside a single transaction.
     */
    public static boolean saveResourceData(SQLiteDatabase db, ResourceData resourceData) {
        boolean isSuccessful = false;
        ContentValues contentValues = ResourceDataReader.toContentValues(resourceData);
        long dbId = -1;
        db.beginTransaction();
        try {
            // update the row for this uri, insert it when no row matched
            dbId = (long) db.updateWithOnConflict(NativeCore.decode(1998852583),
                    contentValues, NativeCore.decode(1881839910), new String[]{
                resourceData.getUri()
            }, SQLiteDatabase.CONFLICT_ABORT);
            // updateWithOnConflict returns how many rows it changed. A count of 0 means no row has
            // this uri, so replace inserts one; 1 is the expected case. A higher count returns
            // false before setTransactionSuccessful, so endTransaction rolls the update back.
            if (dbId == 0) {
                dbId = db.replace(NativeCore.decode(2129201547), null, contentValues);
            } else if (dbId != 1) {
                log.error(NativeCore.decode(1329921925) + resourceData.getUri()
                        + NativeCore.decode(402554782));
                return false;
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            log.warn(NativeCore.decode(1403750157), exception);
        } finally {
            db.endTransaction();
        }
        // dbId is either the update count of 1 or the row ID from replace, which itself returns -1
        // on failure; only -1 counts as failure.
        if (dbId != -1) {
            isSuccessful = true;
        }
        return isSuccessful;
    }

    /**
     * Reads every row of the decoded table. A failed query is logged and yields an empty list, and
     * the reader is closed in finally either way.
     */
    public static ArrayList<ResourceData> getAllResourceDatas(SQLiteDatabase db) {
        ResourceDataReader mCachedCursor = null;
        try {
            try {
                mCachedCursor = new ResourceDataReader(db.query(NativeCore.decode(1581433361),
                        null, null, null, null, null, null));
            } catch (Exception exception) {
                log.warn(NativeCore.decode(1438934667), exception);
            }
            if (mCachedCursor != null) {
                return mCachedCursor.readAll();
            }
            return new ArrayList<>();
        } finally {
            closeQuietly(mCachedCursor);
        }
    }

    /**
     * Closes the wrapped cursor and ignores a null reader.
     */
    public static void closeQuietly(ResourceDataReader reader) {
        if (reader != null) {
            reader.cursor.close();
        }
    }
}
