package com.peltara.persistentqueue;

import android.content.Context;

import com.peltara.androidcommons.util.ThreadUtils;
import com.peltara.commonplatform.Components;
import com.peltara.persistentqueue.internal.QueueProcessingScheduler;
import com.peltara.persistentqueue.internal.db.RequestDao;
import com.peltara.persistentqueue.internal.db.model.PersistentRequest;
import com.peltara.persistentqueue.internal.db.model.PersistentRequestInfo;
import com.peltara.persistentqueue.internal.listener.PersistentQueueEventListenerMap;
import com.peltara.persistentqueue.internal.serialize.gson.GsonSerializer;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;

import java.util.List;

import com.google.gson.Gson;

/**
 * A queue that contains persisted {@link LookoutRestRequest}.
 */
public class PersistentRestRequestQueue {
    public final String queueName;
    public final GsonSerializer serializer;
    public final RequestDao requestDao;
    public final QueueProcessingScheduler scheduler;
    public final PersistentQueueEventListenerMap listenerMap;
    public final ThreadUtils threadUtils;

    /**
     * Creates a Persistent queue with a queue name
     *
     * @param context {@link Context}
     * @param queueName The name of the queue
     */
    public PersistentRestRequestQueue(Context context, String queueName) {
        this.queueName = queueName;
        // This serializer encodes requests in add(); the DAO gets its own GsonSerializer, which it
        // uses to decode bodies when building request info.
        this.serializer = new GsonSerializer(new Gson());
        this.requestDao = new RequestDao(context,
                new GsonSerializer(new Gson()),
                Components.from(PersistentQueueComponent.class).providesRequestHandlerGroup());
        this.scheduler = new QueueProcessingScheduler(context);
        this.threadUtils = new ThreadUtils();
        this.listenerMap = new PersistentQueueEventListenerMap();
    }

    /**
     * Add a new LookoutRestRequest to the queue to be processed.
     *
     * @param request The request to add to the queue.
     * @return boolean If the request was added to the queue.
     */
    public boolean add(LookoutRestRequest request) {
        // Rejects calls made on the main thread, because inserting reads a count, may write a body
        // file and writes to SQLite.
        threadUtils.throwExceptionIfOnMainThread();

        String body = serializer.gson.toJson(request);
        // The id stays null until the insert assigns it. A null tag means the body is stored
        // inline unless the DAO moves it to a file. Attempts start at 0.
        PersistentRequest queueRequest = new PersistentRequest(null, queueName, body, null, 0);
        boolean inserted = requestDao.insertPersistentRequest(queueRequest);
        // Processing is scheduled only when the row was stored, and with zero delay.
        if (inserted) {
            scheduler.queueScheduler.scheduleQueue(queueName, 0);
        }
        return inserted;
    }

    /**
     * Add a listener to receive callbacks for events relating to this queue
     *
     * @param listener the listener to add
     */
    public void addListenerForQueue(PersistentQueueRestEventListener listener) {
        listenerMap.registerListener(queueName, listener);
    }

    /**
     * Add a new LookoutRestRequest to the queue to be processed. If the request could not be
     * added to the queue, an exception is thrown.
     *
     * @param request The request to add to the queue.
     * @throws LookoutRestException Thrown when the request could not be added to the queue
     */
    public void addOrThrow(LookoutRestRequest request) throws LookoutRestException {
        if (!add(request)) {
            throw new LookoutRestException("Unable to add request to queue");
        }
    }

    /**
     * Delete all the requests from the persistent queue
     *
     * @return true if requests were deleted, false otherwise
     */
    public boolean clearQueue() {
        return requestDao.deleteRequestsForQueueName(queueName);
    }

    public List<PersistentRequestInfo> getAllRequestFromQueue() {
        // The current row count is used as the limit so that every row is returned. The result can
        // still be shorter, because rows whose file cannot be read or whose body cannot be parsed
        // are skipped.
        int numberOfRequestsInQueue =
                (int) requestDao.getNumberOfQueuedRequestsForQueue(queueName);

        return requestDao.getPersistentRequestsByQueueNameWithShortInfo(queueName, numberOfRequestsInQueue);
    }

    public long getRequestsPendingInQueue() {
        return requestDao.getNumberOfQueuedRequestsForQueue(queueName);
    }

    /**
     * Schedules processing of this queue without delay.
     */
    public void processQueue() {
        scheduler.queueScheduler.scheduleQueue(queueName, 0);
    }

    public boolean isPersistentQueueEmpty() {
        return requestDao.getNumberOfQueuedRequestsForQueue(queueName) == 0;
    }
}
