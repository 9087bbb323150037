package com.peltara.persistentqueue.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.persistentqueue.PersistentQueueComponent;
import com.peltara.persistentqueue.internal.db.RequestDao;
import com.peltara.persistentqueue.internal.db.model.PersistentRequest;
import com.peltara.persistentqueue.internal.serialize.SerializationException;
import com.peltara.persistentqueue.internal.serialize.gson.GsonSerializer;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import com.google.gson.Gson;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * Schedules the processing of the persistent request queues through the task scheduler: a periodic
 * task for every queue, and a one-shot task for one queue when a request is added to it. Each run
 * sends a queue's requests oldest first, tells the queue's listener of every response, and keeps a
 * request that fails for the next run.
 */
public final class QueueProcessingScheduler {
    public static final String QUEUE_NAME_EXTRA = "queue_name";
    public static final TaskInfo PERIODIC_TASK_INFO =
            new TaskInfo.Builder("QueueProcessingScheduler.PERIODIC", QueueProcessorFactory.class)
                    .setPeriodic(TimeUnit.HOURS.toMillis(1))
                    .setPersisted(true)
                    .build();

    public final Logger logger = LoggerFactory.getLogger(QueueProcessingScheduler.class);
    public final Provider<TaskScheduler> taskSchedulerProvider =
            () -> Components.from(AcronComponent.class).taskSchedulerAccessor().get();
    public final QueueScheduler queueScheduler = new QueueScheduler();
    public final Context context;

    public QueueProcessingScheduler(Context context) {
        this.context = context;
    }

    public final class QueueScheduler {
        /** Schedules one run for the named queue after the given delay. */
        public void scheduleQueue(String queueName, long delayMillis) {
            TaskExtra extras = new TaskExtra();
            extras.putString(QUEUE_NAME_EXTRA, queueName);
            TaskInfo taskInfo = new TaskInfo.Builder("QueueProcessingScheduler.QUEUE." + queueName, QueueProcessorFactory.class)
                    .setMinLatency(delayMillis)
                    .setExtras(extras)
                    .build();
            taskSchedulerProvider.get().schedule(taskInfo);
        }
    }

    public static final class QueueProcessorFactory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new QueueProcessor(context);
        }
    }

    public static final class QueueProcessor implements TaskExecutor {
        public static final Logger LOG = LoggerFactory.getLogger(QueueProcessor.class);
        public final RequestDao requestDao;
        public final GsonSerializer serializer;

        public QueueProcessor(Context context) {
            this.serializer = new GsonSerializer(new Gson());
            this.requestDao = new RequestDao(context, serializer,
                    Components.from(PersistentQueueComponent.class).providesRequestHandlerGroup());
        }

        @Override
        public ExecutionResult onRunTask(ExecutionParams params) {
            String queueName = params.getExtras() == null ? null : params.getExtras().getString(QUEUE_NAME_EXTRA);
            List<String> queueNames = queueName != null ? Collections.singletonList(queueName) : requestDao.getQueueNames();
            boolean allSent = true;
            for (String name : queueNames) {
                allSent &= processQueue(name);
            }
            return allSent ? ExecutionResult.RESULT_SUCCESS : ExecutionResult.RESULT_FAILURE;
        }

        /** Sends the queue's requests until it is empty or one cannot be sent. */
        public boolean processQueue(String queueName) {
            PersistentRequest request;
            while ((request = requestDao.getOldestRequestForQueue(queueName)) != null) {
                LookoutRestRequest restRequest;
                try {
                    restRequest = serializer.deserialize(request.body);
                } catch (SerializationException e) {
                    LOG.error("[PersistentQueue] dropping unreadable request of queue {}", queueName, e);
                    requestDao.deleteRequestById(request);
                    continue;
                }
                LookoutRestResponse response;
                try {
                    response = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory()
                            .getRestClient().dispatchRequest(restRequest);
                } catch (LookoutRestException | RateLimitException e) {
                    LOG.warn("[PersistentQueue] sending a request of queue {} failed", queueName, e);
                    request.incrementRetryCount();
                    requestDao.updatePersistentRequestNumberOfAttempts(request);
                    return false;
                }
                requestDao.deleteRequestById(request);
                Components.from(PersistentQueueComponent.class).providesPersistentQueueEventListenerMap()
                        .onRestEvent(queueName, restRequest, response);
            }
            return true;
        }

        @Override
        public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
            return null;
        }
    }
}
