/*
 * Reads, counts, writes and deletes ResourceData rows in the SQLite database from SecurityDB,
 * wrapping each query cursor in a ResourceDataReader that turns rows into ResourceData objects.
 * Failures are logged rather than thrown, and each method has its own fallback: null, an empty
 * list, zero, false or Severity.NONE. queryAssessments builds a selection from optional type and
 * severity filters plus a required flag, and countMatching narrows its rows further in memory.
 * upsert runs update-then-insert inside a single transaction.
 */
package com.peltara.appssecurity.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.peltara.appssecurity.security.ResourceData;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public final class ResourceDataTable2 {
   public static final Logger logger;

   static {
      logger = LoggerFactory.getLogger(ResourceDataTable2.class);
   }

   /**
    * Accepts null so finally blocks can call it even when the query threw before a reader was
    * created.
    */
   public static void closeCursor(ResourceDataReader reader) {
      if(reader != null) {
         reader.cursor.close();
      }

   }

   /**
    * Returns null if the query fails; otherwise every row is read before the cursor is closed.
    */
   public static ArrayList<ResourceData> findByUri(String uri) {
      CursorReader reader;

      try {
         SQLiteDatabase db = SecurityDB.getInstance().getDB();
         reader = new ResourceDataReader(db.query(NativeCore.decode(849715644), (String[])null, NativeCore.decode(1892018486), new String[]{uri}, (String)null, (String)null, (String)null));
      } catch (Exception e) {
         logger.warn(NativeCore.decode(200048729), e);
         reader = null;
      }

      if(reader != null) {
         ArrayList list = reader.readAll();
         reader.cursor.close();
         return list;
      } else {
         return null;
      }
   }

   public static ArrayList<ResourceData> findAllByUri(String uri) {
      SQLiteDatabase db = SecurityDB.getInstance().getDB();
      ResourceDataReader reader = null;

      try {
         // The uri with a suffix appended is the single bound argument of the selection.
         String selectionArg = uri + NativeCore.decode(160663313);
         String selection = NativeCore.decode(1203685631);
         Object readerLogger = ResourceDataReader.logger;
         String[] selectionArgs = {selectionArg};
         // A failure in the query or while reading is logged and null is returned, and the finally
         // block still closes the reader.
         Cursor cursor = db.query(NativeCore.decode(1000576555), (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null);
         reader = new ResourceDataReader(cursor);
         ArrayList list = reader.readAll();
         reader.cursor.close();
         return list;
      } catch (Exception e) {
         logger.error(NativeCore.decode(1522944900), e);
         return null;
      } finally {
         closeCursor(reader);
      }
   }

   public static ResourceData findResourceByUri(String uri) {
      SQLiteDatabase db = SecurityDB.getInstance().getDB();
      ResourceData data = null;
      ResourceDataReader reader = null;

      try {
         reader = new ResourceDataReader(db.query("scannable_resource", (String[])null, "uri=?", new String[]{uri}, (String)null, (String)null, (String)null));
         // Several rows for one uri are only logged; the first row is still returned.
         if(reader.cursor.getCount() > 1) {
            logger.error("{} entries found in resource data table for a given Uri", Integer.valueOf(reader.cursor.getCount()));
         }

         // data stays null when the query fails, so callers get null both for no match and for an
         // error.
         data = (ResourceData)reader.readFirst();
      } catch (Exception e) {
         logger.error("ResourceDataTable error", e);
      } finally {
         closeCursor(reader);
      }

      return data;
   }

   /**
    * Both keys are bound in order as the selection arguments; the result is null on failure.
    */
   public static ArrayList<ResourceData> findByKeys(String firstArg, String secondArg) {
      ArrayList list = null;
      ResourceDataReader reader = null;

      try {
         SQLiteDatabase db = SecurityDB.getInstance().getDB();
         String selection = NativeCore.decode(1704918703);
         reader = new ResourceDataReader(db.query(NativeCore.decode(732491293), (String[])null, selection, new String[]{firstArg, secondArg}, (String)null, (String)null, (String)null));
         list = reader.readAll();
      } catch (Exception e) {
         logger.error(NativeCore.decode(508035781), e);
      } finally {
         closeCursor(reader);
      }

      return list;
   }

   /**
    * Returns an open reader that the caller must close, or null on error. The values are
    * concatenated into the selection text, not bound as arguments, and flag must be non-null
    * because it is unboxed.
    */
   public static ResourceDataReader queryAssessments(SQLiteDatabase database, AssessmentType type, Assessment.Severity severity, Boolean flag) {
      String flagPrefix = NativeCore.decode(1615660915);
      String severityPrefix = NativeCore.decode(1741898381);
      String typePrefix = NativeCore.decode(2018988598);
      boolean needsSeparator = true;
      String selection = NativeCore.decode(1068425418);
      boolean hasType;

      if(type != null) {
         try {
            String typeClause = typePrefix + type.getID();
            selection = selection + typeClause;
            hasType = true;
         } catch (Exception e) {
            logger.warn(NativeCore.decode(1507490033), e);
            return null;
         }
      } else {
         hasType = false;
      }

      String separator = NativeCore.decode(1051461706);

      try {
         if(severity != null) {
            String severityClause = severityPrefix + severity.getValue();
            // The separator goes before the severity clause only if a type clause already precedes
            // it.
            if(hasType) {
               selection = selection + separator;
            }

            selection = selection + severityClause;
         } else {
            // With no severity, a separator is needed before the flag clause only if a type clause
            // was written.
            needsSeparator = hasType;
         }

         // The flag is written as 1 for true and 0 for false.
         String flagClause = flagPrefix + (flag.booleanValue() ? 1 : 0);
         // With type set and severity null: base + type clause + separator + flag clause. With
         // both null: base + flag clause.
         String fullSelection = (needsSeparator ? selection + separator : selection) + flagClause;
         return new ResourceDataReader(database.query(NativeCore.decode(2130529718), (String[])null, fullSelection, (String[])null, (String)null, (String)null, (String)null, (String)null));
      } catch (Exception e) {
         logger.warn(NativeCore.decode(1507490033), e);
         return null;
      }
   }

   /**
    * Unlike the lookups, a failed query yields an empty list rather than null.
    */
   public static ArrayList<ResourceData> loadAll(SQLiteDatabase database) {
      ResourceDataReader reader = null;

      try {
         try {
            reader = new ResourceDataReader(database.query("scannable_resource", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null));
         } catch (Exception e) {
            logger.warn("ResourceDataTable error", e);
         }

         if(reader != null) {
            return reader.readAll();
         }

         return new ArrayList();
      } finally {
         closeCursor(reader);
      }
   }

   /**
    * Rows come from queryAssessments and are then filtered in memory. A query error leaves the
    * list empty, so the count is 0.
    */
   public static int countMatching(boolean flag, AssessmentType type, ThreatClassification classification, Assessment.Severity severity) {
      SQLiteDatabase db = SecurityDB.getInstance().getDB();
      List list = new ArrayList();
      ResourceDataReader reader = null;

      try {
         reader = queryAssessments(db, type, severity, Boolean.valueOf(flag));
         if(reader != null) {
            list = reader.readAll();
         }
      } catch (Exception e) {
         logger.error(NativeCore.decode(1193106419), e);
      } finally {
         closeCursor(reader);
      }

      int count = 0;

      for(ResourceData data : (List<ResourceData>)list) {
         Assessment firstAssessment = data.getFirstAssessment();
         // Rows without a first assessment are never counted. The severity check uses the row's
         // highest severity for the given type.
         if(firstAssessment != null && (severity == null || data.getHighestSeverity(type).atLeast(severity))) {
            // The classification filter compares against the first assessment only.
            if(classification != null) {
               ThreatClassification dataClassification = firstAssessment.getClassification();
               if(dataClassification == null) {
                  continue;
               } else if(classification.isaCategory()) {
                  if(!StringUtils2.areEqual(classification.getCategoryName(), dataClassification.getCategoryName())) {
                     continue;
                  }
               } else if(!classification.equals(dataClassification)) {
                  continue;
               }
            }

            count++;
         }
      }

      return count;
   }

   // Updates the entry for the resource's uri and inserts it when no entry was updated.
   public static boolean upsert(SQLiteDatabase database, ResourceData data) {
      String errorPrefix = NativeCore.decode(277934961);
      ContentValues values = ResourceDataReader.toContentValues(data);
      database.beginTransaction();
      long rowId = -1L;

      try {
         String selection = NativeCore.decode(936378213);
         String table = NativeCore.decode(841774267);
         String[] selectionArgs = new String[]{data.getUri()};
         // The value stored in rowId here is the number of updated rows. Conflict algorithm 2 is
         // SQLiteDatabase.CONFLICT_ABORT.
         rowId = (long)database.updateWithOnConflict(table, values, selection, selectionArgs, 2);
         if(rowId == 0L) {
            // replace returns the new row id, or -1 on failure, which makes upsert return false.
            rowId = database.replace(NativeCore.decode(1357123913), (String)null, values);
            data.getUri();
         } else if(rowId != 1L) {
            logger.error(errorPrefix + data.getUri() + NativeCore.decode(2072208986));
            return false;
         } else {
            data.getUri();
         }

         // Without this call, endTransaction would roll back the update or insert.
         database.setTransactionSuccessful();
      } catch (Exception e) {
         logger.warn(NativeCore.decode(494390947), e);
      } finally {
         database.endTransaction();
      }

      return rowId != -1L;
   }

   /**
    * Returns true when at least one row was deleted; a failed delete counts as zero rows.
    */
   public static boolean deleteByUri(String uri) {
      SQLiteDatabase db = SecurityDB.getInstance().getDB();
      int deleted;

      try {
         deleted = db.delete("scannable_resource", "uri = ?", new String[]{uri});
      } catch (Exception e) {
         logger.warn("Couldn\'t delete resource from DB", e);
         deleted = 0;
      }

      List<Boolean> flags = util.Flags.values;
      return deleted != 0;
   }

   /**
    * Only the first row of the result is read, and its highest severity for the type is returned.
    * NONE is returned when there are no rows or the query fails.
    */
   public static Assessment.Severity getHighestSeverity2(AssessmentType type) {
      String typeSuffix = NativeCore.decode(906286762);
      SQLiteDatabase db = SecurityDB.getInstance().getDB();
      String typePrefix = NativeCore.decode(947997267);
      CursorReader reader;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables(NativeCore.decode(233615306));
         // appendWhere joins its fragments without adding any separator, so the type fragment and
         // the following fragment form one WHERE text.
         builder.appendWhere(typePrefix + type.getID() + typeSuffix);
         builder.appendWhere(NativeCore.decode(1636491660));
         // The last argument of SQLiteQueryBuilder.query is the limit.
         reader = new ResourceDataReader(builder.query(db, (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null, NativeCore.decode(1111900401)));
      } catch (Exception e) {
         logger.warn(NativeCore.decode(560513025), e);
         reader = null;
      }

      Assessment.Severity severity = Assessment.Severity.NONE;
      if(reader != null) {
         ArrayList list = reader.readAll();
         if(list.size() > 0) {
            severity = ((ResourceData)list.get(0)).getHighestSeverity(type);
         }

         reader.cursor.close();
      }

      return severity;
   }
}
