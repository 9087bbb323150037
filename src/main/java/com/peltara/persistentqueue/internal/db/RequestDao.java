package com.peltara.persistentqueue.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.FileUtils;
import com.peltara.persistentqueue.PersistentQueueRequestHandlerGroup;
import com.peltara.persistentqueue.internal.db.model.PersistentRequest;
import com.peltara.persistentqueue.internal.db.model.PersistentRequestInfo;
import com.peltara.persistentqueue.internal.serialize.SerializationException;
import com.peltara.persistentqueue.internal.serialize.gson.GsonSerializer;
import com.peltara.restclient.LookoutRestRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import app.strings.NativeCore;

/**
 * A data access object for the {@link com.peltara.persistentqueue.internal.db.model.PersistentRequest} table
 */
public class RequestDao {
    public static final int SEMAPHORE_PERMIT_SIZE = 1;
    /**
     * A single fair permit, granted to waiting threads in arrival order. This class only exposes
     * it; callers acquire and release it around queue changes.
     */
    public static final Semaphore semaphore = new Semaphore(SEMAPHORE_PERMIT_SIZE, true);
    public static final Logger logger = LoggerFactory.getLogger(RequestDao.class);
    /**
     * Values are read from the cursor by column name, so the order of this array does not affect
     * parsing.
     */
    public static final String[] requestColumns = new String[]{
            "_id",
            "queue",
            "job",
            "send_result_on_bus",
            "number_of_attempts"
    };
    /**
     * Per-queue cap. An insert into a queue at or above it first drops that queue's oldest
     * request.
     */
    public static final int MAX_REQUEST_QUEUE_SIZE = 1000;
    /**
     * A file-backed request whose body cannot be read is deleted once its incremented attempt
     * count reaches this value, but only if the handler group allows dropping.
     */
    public static final int MAX_ATTEMPTS = 5;

    public final RestClientDbOpenHelper dbHelper;
    public final File storageDirectory;
    public final GsonSerializer serializer;
    public final PersistentQueueRequestHandlerGroup handlerGroup;

    /**
     * Constructs the dao.
     *
     * @param context used to retrieve the dbHerlper instance and the storage directory
     * @param serializer used to deserialize the request objects from the database
     * @param handlerGroup custom extended handlers to process the request differently
     */
    public RequestDao(Context context,
                      GsonSerializer serializer,
                      PersistentQueueRequestHandlerGroup handlerGroup) {

        // Bodies over 256000 characters are written under <filesDir>/pq. Rows whose job starts
        // with this directory's canonical path are later read as file paths.
        this(RestClientDbOpenHelper.getInstance(context),
                context.getFilesDir(),
                serializer,
                handlerGroup);
    }

    /**
     * Constructs the dao.
     *
     * @param dbHelper {@link RestClientDbOpenHelper}
     * @param storageDirectory {@link File} where large string data will be stored
     * @param serializer {@link GsonSerializer}
     * @param handlerGroup {@link PersistentQueueRequestHandlerGroup}
     */
    public RequestDao(RestClientDbOpenHelper dbHelper,
                      File storageDirectory,
                      GsonSerializer serializer,
                      PersistentQueueRequestHandlerGroup handlerGroup) {

        this.dbHelper = dbHelper;
        this.storageDirectory = storageDirectory;
        this.serializer = serializer;
        this.handlerGroup = handlerGroup;
    }

    /**
     * Delete a request given its id.
     *
     * @param request to delete
     * @return true if deleted
     */
    public boolean deleteRequestById(PersistentRequest request) {
        // If this request has file entry, delete the file.
        if(request.tag != null) {
            FileUtils.deleteQuietly(request.tag);
        }

        String requestId = Integer.toString(request.getId());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id" + "=?";
        String[] whereArgs = new String[] { requestId };
        int count =
                db
                        .delete("persisted_requests",
                                whereClause,
                                whereArgs);
        // False when no row had this id, for example when it was already deleted.
        return (count > 0);
    }

    /**
     * Delete all requests with a given queue name.
     *
     * @param queueName to delete the request for
     * @return True if requests for the queue name were deleted
     */
    public boolean deleteRequestsForQueueName(String queueName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String whereClause = NativeCore.get(1822528921).concat(NativeCore.get(1382720881));
        int rowsDeleted =  db.delete(NativeCore.get(509633919),
                whereClause,
                new String[] { queueName });

        return rowsDeleted > 0;
    }

    /**
     * Get the number of queued requests.
     *
     * @return Number of queued jobs.
     */
    public long getNumberOfQueuedRequests() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                NativeCore.get(2100109248));
    }

    /**
     * Get the number of queued requests.
     *
     * @param queue to get the queued request count for
     * @return Number of queued jobs.
     */
    public long getNumberOfQueuedRequestsForQueue(String queue) {
        final String MY_QUEUE_CONDITION = "queue=?";
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                "persisted_requests",
                MY_QUEUE_CONDITION,
                new String[] { queue });
    }

    /**
     * Get the oldest persists request for a queue if any exists
     *
     * @return A {@link PersistentRequest} or null
     */
    public PersistentRequest getOldestRequestForQueue(String queueName) {
        // Rows come back in ascending _id order, so the first row is the earliest insert. If that
        // row's file cannot be read, the list is empty and null is returned instead of the next
        // row.
        List<PersistentRequest> requests = getPersistentRequestsByQueueName(queueName, 1);
        if(requests.isEmpty()) {
            return null;
        }
        return requests.get(0);
    }

    /**
     * Get the list of Persisted requests for a queue name no greater than the limit param.
     *
     * @param queueName to query for
     * @param numberOfRequests      Maximum number of requests to return. If it is null then all
     *                              requests are returned.
     * @return              List of requests for the given queue name (up to the limit param).
     */
    public List<PersistentRequest> getPersistentRequestsByQueueName(
            String queueName,
            Integer numberOfRequests) {

        final String QUEUE_CONDITION = "queue=?";
        String[] whereArgs = new String[] { queueName };

        List<PersistentRequest> requests = new ArrayList<>();
        // A null limit passes no LIMIT clause, so every row of the queue is returned.
        String limitString =
                (numberOfRequests == null ? null : Integer.toString(numberOfRequests));

        Cursor jobCursor = dbHelper.getReadableDatabase().query("persisted_requests",
                requestColumns, QUEUE_CONDITION, whereArgs, null, null,
                "_id ASC", limitString);
        while (jobCursor.moveToNext()) {
            PersistentRequest nextRequest = null;
            int id = jobCursor.getInt(jobCursor.getColumnIndex("_id"));
            String queue = jobCursor.getString(jobCursor.getColumnIndex("queue"));
            String job = jobCursor.getString(jobCursor.getColumnIndex("job"));
            int numberOfAttempts = jobCursor.getInt(jobCursor.getColumnIndex("number_of_attempts"));
            // A job beginning with the canonical storage path holds a path to the body file, not
            // the body itself.
            if(job.startsWith(FileUtils.getCanonicalPath(storageDirectory))) {
                try {
                    String body = FileUtils.readFullyAsString(new File(job));
                    // NOTE: assigning file pathname to 'tag': so that delete can find the file
                    nextRequest = new PersistentRequest(id, queue, body, job, numberOfAttempts);
                } catch (IOException e) {
                    logger.error("[persistent-queue] Unable to read saved request from file:'" + job + "'", e);

                    // If the consumer wants to drop the request on error, retry with an incremental number.
                    if (handlerGroup.shouldDropBlockingRequest()) {
                        // The body stays null and the row is left out of this result. Example:
                        // stored attempts 3 becomes 4, which is saved and retried; stored 4
                        // becomes 5, and the row and its file are deleted.
                        PersistentRequest failedRequest = new PersistentRequest(id, queue, null, job, ++numberOfAttempts);
                        if (failedRequest.getRetryCount() < MAX_ATTEMPTS) {
                            updatePersistentRequestNumberOfAttempts(failedRequest);
                            logger.info("[persistent-queue] Num. of attempts: " + failedRequest.getRetryCount() + ". Will retry");
                        } else {
                            logger.warn("[persistent-queue] Unable to retrieve request from file after " + failedRequest.getRetryCount() + ". Dropping request");
                            deleteRequestById(failedRequest);
                        }
                    }
                }
            } else {
                nextRequest = new PersistentRequest(id, queue, job, null, numberOfAttempts);
            }

            if(nextRequest!=null){
                requests.add(nextRequest);
            }
        }
        jobCursor.close();
        return requests;
    }

    /**
     * Returns only the event name and body length for each row. Unreadable files, unparsable
     * bodies and bodies without an event name are skipped, and nothing is updated or deleted.
     */
    public List<PersistentRequestInfo> getPersistentRequestsByQueueNameWithShortInfo(
            String queueName,
            Integer numberOfRequests) {

        String[] whereArgs = new String[] { queueName };

        List<PersistentRequestInfo> requests = new ArrayList<>();
        String limitString =
                (numberOfRequests == null ? null : Integer.toString(numberOfRequests));

        Cursor jobCursor = dbHelper.getReadableDatabase().query(NativeCore.get(853785440),
                requestColumns, NativeCore.get(2067162014), whereArgs, null, null,
                NativeCore.get(217243946), limitString);
        while (jobCursor.moveToNext()) {
            PersistentRequestInfo nextRequest = null;
            String body = jobCursor.getString(jobCursor.getColumnIndex(NativeCore.get(2114846136)));
            // The body is replaced by the file contents, so the reported length is that of the
            // contents, not of the path.
            if(body.startsWith(FileUtils.getCanonicalPath(storageDirectory))) {
                try {
                    body = FileUtils.readFullyAsString(new File(body));
                    nextRequest = parseRequestInfo(body);

                } catch (IOException e) {
                    logger.error(NativeCore.get(299227582) + body + NativeCore.get(82857272), e);
                }
            } else {
                nextRequest = parseRequestInfo(body);
            }

            if(nextRequest!=null){
                requests.add(nextRequest);
            }
        }
        jobCursor.close();
        return requests;
    }

    /**
     * Returns null on any failure so that callers skip the row. Example: a 1200-character body
     * with an event name yields info with length 1200.
     */
    public final PersistentRequestInfo parseRequestInfo(String body) {
        try {
            LookoutRestRequest request = serializer.deserialize(body);
            if (request.getEventName() != null) {
                return new PersistentRequestInfo(request.getEventName(), body.length());
            } else {
                logger.error(NativeCore.get(628394648), body);
            }
        } catch (SerializationException e) {
            logger.error(NativeCore.get(15661424) + body + NativeCore.get(1030198820), e);
        }
        return null;
    }

    /**
     * Get the queue names registered in the database
     *
     * @return {@link List<String>}
     */
    public List<String> getQueueNames() {
        List<String> queues = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[1];
        final String column = columns[0] = NativeCore.get(1915031123);
        Cursor result = db.query(NativeCore.get(1588172603),
                columns,
                null,
                null,
                NativeCore.get(1011619326),
                null,
                null);
        while(result.moveToNext()) {
            queues.add(result.getString(result.getColumnIndex(column)));
        }

        result.close();
        return queues;
    }

    /**
     * Insert a new request to the storage.
     *
     * @param request       New job to insert.
     * @return boolean True if inserted into db
     */
    public synchronized boolean insertPersistentRequest(PersistentRequest request) {
        // Drop a request if max. number of items in a queue is reached or running on
        // low resource. Max. number of items in a queue is another safe guard besides
        // the low resource check.
        boolean maxQueueSizeReached = getNumberOfQueuedRequestsForQueue(request.queue) >= getMaxRequestQueueSize();
        // The count check and the insert are atomic only among callers of this instance. Other DAO
        // instances on the same database do not take this lock.
        boolean dropOldRequest = maxQueueSizeReached ||
                dbHelper.hasLowResources();

        // This instance is to be dropped, if not null.
        PersistentRequest requestToBeDropped = null;

        if (dropOldRequest) {
            logger.error("[persistent-queue] Dropping an old request as {}",
                    maxQueueSizeReached ? "max queue size of " + MAX_REQUEST_QUEUE_SIZE + "is reached" :
                            "low on memory");
            logger.info("[persistent-queue] Dropping the oldest request for queue {}", request.queue);
            // At most one old request is removed per insert, and nothing is removed when the
            // oldest row's file cannot be read.
            requestToBeDropped = getOldestRequestForQueue(request.queue);
        }
        if(requestToBeDropped !=null){
            deleteRequestById(requestToBeDropped);
        }

        ContentValues cv;
        // The threshold counts UTF-16 chars, not bytes. A 300000-char body goes to a file and the
        // row stores its path; a 256000-char body stays inline.
        if (request.body.length() > 256000) { // Either body exceed 250k characters, write it to file and get the file pathname
            cv = toFileContentValues(request);
        } else {
            cv = toContentValues(request);
        }

        // Null comes only from a failed file write. The insert is abandoned, although an old
        // request may already have been dropped above.
        if (cv == null) {
            return false;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert("persisted_requests", null, cv);
        if (id == -1) {
            if (request.body.length() > 256000) {
                FileUtils.deleteQuietly(cv.getAsString("job"));
            }
            return false;
        }

        // The row id is narrowed to int, so ids above Integer.MAX_VALUE would wrap.
        request.setId((int) id);
        return true;
    }

    /**
     * Update the number of attempts for a PersistedRequest
     * @param request {@link PersistentRequest} with new value for number of attemps
     *
     * @return true unless the update reported a failure
     */
    public boolean updatePersistentRequestNumberOfAttempts(PersistentRequest request) {
        ContentValues values = new ContentValues();
        values.put("number_of_attempts", request.getRetryCount());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = db.update("persisted_requests",
                values,
                "_id="+request.getId(),
                null);

        return result != -1;
    }

    /**
     * Gets the maximum request queue size.
     *
     * @return The maximum request queue size.
     */
    public static int getMaxRequestQueueSize() {
        return MAX_REQUEST_QUEUE_SIZE;
    }

    /**
     * Get the synchronization semaphore for this DAO.
     *
     * @return The semaphore used to ensure only one task is modifying the request queue.
     */
    public static Semaphore getSemaphore() {
        return semaphore;
    }

    /**
     * Get the number of threads that use a DAO concurrently. Aquisition of the {@link RequestDao} semaphore will block if there is
     * already {@code getSemaphorePermitSize()} threads using the DAO.
     *
     * @return the number of concurrent thread
     */
    public static int getSemaphorePermitSize() {
        return SEMAPHORE_PERMIT_SIZE;
    }

    /**
     * Inline form: the whole body goes in job, and send_result_on_bus is always 0.
     */
    public static ContentValues toContentValues(PersistentRequest request) {
        ContentValues cv = new ContentValues();
        cv.put("job", request.body);
        cv.put("queue", request.queue);
        cv.put("send_result_on_bus", 0);
        cv.put("number_of_attempts", request.getRetryCount());

        return cv;
    }

    public final ContentValues toFileContentValues(PersistentRequest request) {
        ContentValues cv = new ContentValues();
        String body = request.body;
        try {
            File queueDir = new File(storageDirectory, "pq");
            // Uses mkdir rather than mkdirs, so the storage directory itself must already exist.
            if(!queueDir.exists() && !queueDir.mkdir()){
                logger.error("[persistent-queue] failed to create subdir under: {}", storageDirectory.getCanonicalPath());
                return null;
            }
            // A fresh random name per write keeps concurrent large inserts from targeting the same
            // file.
            File file = new File(queueDir, UUID.randomUUID().toString());
            FileUtils.saveTo(body.getBytes(), file);

            // Storing the canonical path keeps it consistent with the canonical prefix check used
            // when rows are read back.
            cv.put("job", file.getCanonicalPath());
            // Setting the tag lets deleteRequestById remove the file along with the row.
            request.setTag(file.getCanonicalPath());
            logger.info ("[persistent-queue] stored Request (size={}) in a file", body.length());
        } catch (IOException e) {
            logger.error("[persistent-queue] failed to store Request in a file, storing in DB instead: ", e );
            return null;
        }
        cv.put("queue", request.queue);
        cv.put("send_result_on_bus", 0);
        cv.put("number_of_attempts", request.getRetryCount());
        return cv;
    }

}
