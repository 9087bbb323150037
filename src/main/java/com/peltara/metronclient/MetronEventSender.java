/*
 * Turns Wire protobuf messages into telemetry events and hands them to REST delivery, either as an
 * immediate send or through a persistent queue. dispatch looks up the config for the message
 * class, hashes the message so unchanged data can be skipped, encodes it with the class's static
 * ADAPTER, and gzips it for a fixed set of manifest types. It then attaches platform, compression
 * and sequence metadata plus any extra sender metadata, and builds an Event. Bypass configs try
 * the priority client at once and fall back to its queue; all others go to the default queue. Both
 * clients are created on first use, and a SharedPreferences store keeps the last delivered hash
 * for each event type.
 */
package com.peltara.metronclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.bluffdale.messages.types.ConfigurationManifest;
import com.peltara.bluffdale.messages.types.FilesystemsManifest;
import com.peltara.bluffdale.messages.types.LoadedLibrariesManifest;
import com.peltara.commonplatform.Components;
import com.peltara.metron.Event;
import com.peltara.metron.Metadata;
import com.peltara.metronclient.internal.MetronQueueListener;
import com.peltara.metronclient.internal.MetronRestClientHolder;
import com.peltara.metronclient.internal.MetronRestDependencies;
import com.peltara.metronclient.internal.WireMessageTelemetryHasher;
import com.peltara.persistentqueue.PersistentRestRequestQueue;
import com.peltara.persistentqueue.internal.db.model.PersistentRequestInfo;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import java.io.ByteArrayOutputStream;

import app.strings.NativeCore;

public class MetronEventSender {
    public static final Logger LOG = LoggerFactory.getLogger(MetronEventSender.class);
    private static final String TAG = "[Metron-Client]";
    private static final String PREFERENCES_PREFIX = "MetronEventSender.";
    private static final int SUCCESS_HTTP_CODE = 200;
    private static final int SUCCESS_HTTP_CODE_CREATED = 201;
    private static final int SUCCESS_HTTP_CODE_ACCEPTED = 202;
    /**
     * Message classes whose encoded bytes are gzipped. The lookup uses message.getClass(), so only
     * these exact classes match, not subclasses.
     */
    public static final HashSet compressedMessageTypes;
    public final MetronSenderConfigProvider configProvider;
    /**
     * Null until getDefaultClient first runs; it is then reused for the life of this sender.
     */
    public MetronRestDependencies defaultClient;
    public final Set<MetronRestEventListener> listeners;
    /**
     * Null until getPriorityClient first runs. It wraps its own queue, kept separate from the
     * default one.
     */
    public MetronRestDependencies priorityClient;

    public final MetronRestClientHolder senderDependencies;
    public final CompressionHelper compressionHelper;
    public final TelemetryHasherFactory hasherFactory;
    /**
     * Provides the preferences that hold the running sequence counter, plus optional extra
     * metadata added to every event.
     */
    public final MetronSenderState sequenceMetadata;
    /**
     * Holds one "hashcode.<eventType>" entry for each event type, the hash of the last message
     * that was sent or queued.
     */
    public final SharedPreferences preferences;

    public static final class CompressionHelper {}

    public MetronEventSender() {
        throw null;
    }

    /**
     * Returns true when the event was sent or queued, and false when the type has no sender, the
     * data is unchanged, or queuing failed. forceDispatch copies the type's config with the queue
     * bypassed and deduplication turned off.
     */
    public final boolean dispatch(Message message, boolean forceDispatch) {
        MetronSenderConfig config =
                forceDispatch
                        ? MetronSenderConfig.builder(configProvider.get(message.getClass()))
                                .bypassQueue(true)
                                .deduplicate(false)
                                .build()
                        : configProvider.get(message.getClass());
        // The config provider returns a config with shouldSend false when the class has no entry,
        // so unconfigured messages stop here.
        if (!config.getShouldSend()) {
            LOG.info("{} no sender configured for: {}", TAG, message.getClass().getCanonicalName());
            return false;
        }

        // a registered hasher is used only if it declares itself responsible for this message type
        Class<? extends Message> messageClass = message.getClass();
        TelemetryHasher hasher;
        // Falls back to the generic Wire hasher in three cases: no hashers are registered, none
        // exists for this class, or the registered one says it is not a custom implementation for
        // this class.
        if (this.hasherFactory.hashers.isEmpty()
                || (hasher = this.hasherFactory.hashers.get(messageClass)) == null
                || !hasher.isCustomImplFor(messageClass)) {
            hasher = new WireMessageTelemetryHasher();
        }
        int hash = hasher.getTelemetryHash(message);
        // Compares against the hash stored after the last successful delivery. That hash is only
        // written at the end of dispatch, so a failed attempt never suppresses a retry.
        if (config.getDeduplicate()
                && hash == this.preferences.getInt("hashcode." + config.getEventType(), 0)) {
            LOG.info(
                    "{} Skip sending unchanged data to Metron for '{}'",
                    TAG,
                    config.getEventType());
            return false;
        }

        Event.Builder eventBuilder = new Event.Builder();
        boolean encodingSuccess = false;
        byte[] encoded;
        try {
            // Reads the public static ADAPTER field through reflection. A missing field, an access
            // failure or a non-ProtoAdapter value is rethrown as RuntimeException, so dispatch
            // throws rather than returning false.
            Field field = message.getClass().getField("ADAPTER");
            Object adapter = field.get(null);
            if (!(adapter instanceof ProtoAdapter)) {
                throw new IllegalStateException(
                        "ADAPTER field not a ProtoAdapter for " + message.getClass());
            }
            ProtoAdapter<Object> protoAdapter = (ProtoAdapter<Object>) adapter;
            encoded = protoAdapter.encode(message);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Failed to encode Wire message for " + message.getClass(), e);
        }

        // Each event gets a fresh random UUID and a timestamp, taken from the current clock, in
        // the server's ISO 8601 format.
        eventBuilder.event_id(UUID.randomUUID().toString());
        eventBuilder.event_type(config.getEventType());
        eventBuilder.channel(config.getChannel());
        Date now = new Date(System.currentTimeMillis());
        eventBuilder.timestamp(DateUtils.dateToServerIso8601(now));
        boolean compressData = compressedMessageTypes.contains(message.getClass());
        if (compressData) {
            try {
                // The output buffer starts at the uncompressed length. close() must come before
                // toByteArray, because it writes the gzip trailer, and without it the stored bytes
                // would be incomplete.
                ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(encoded.length);
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayStream);
                gZIPOutputStream.write(encoded, 0, encoded.length);
                gZIPOutputStream.close();
                eventBuilder.event_data(ByteString.of(byteArrayStream.toByteArray()));
                encodingSuccess = true;
            } catch (IOException ex) {
                LOG.error(
                        "[Metron-Client] Failed to compress data for metron "
                                + config.getEventType(),
                        ex);
            }
        }

        // Raw bytes are used when the type is not in the compressed set or gzip threw an
        // IOException. encodingSuccess therefore also decides the compression metadata below.
        if (!encodingSuccess) {
            eventBuilder.event_data(ByteString.of(encoded));
        }

        MetronSenderState senderState = this.sequenceMetadata;
        List<Metadata> metadata = new ArrayList<>();
        // Metadata order is platform, then compression, then sequence, then the extra entries,
        // which follow their map's insertion order.
        metadata.add(new Metadata.Builder().key("telemetry.platform").value("android").build());
        if (encodingSuccess) {
            metadata.add(new Metadata.Builder().key("telemetry.compression").value("gzip").build());
        } else {
            metadata.add(new Metadata.Builder().key("telemetry.compression").value("none").build());
        }
        Metadata.Builder sequenceBuilder = new Metadata.Builder().key("telemetry.sequence");
        // Reads the stored counter, increments it, saves it and uses the new value. For example, a
        // stored 41 gives this event 42 and leaves 42 stored; with nothing stored the first event
        // gets 1.
        AtomicInteger sequence = new AtomicInteger(senderState.preferences.getInt("sequence", 0));
        senderState.preferences.edit().putInt("sequence", sequence.incrementAndGet()).apply();
        metadata.add(sequenceBuilder.value(String.valueOf(sequence.intValue())).build());
        MetronMetadata metronMetadata = senderState.metronMetadata;
        if (metronMetadata != null) {
            for (Map.Entry<String, String> entry : metronMetadata.getMetaDataMap().entrySet()) {
                String value = entry.getValue();
                // TextUtils.isEmpty is true for null and for "", so extra entries without a usable
                // value are left out instead of failing the required-value check in
                // Metadata.build().
                if (!TextUtils.isEmpty(value)) {
                    metadata.add(new Metadata.Builder().key(entry.getKey()).value(value).build());
                }
            }
        }
        eventBuilder.metadata(metadata);
        final Event event = eventBuilder.build();

        QueuedEvent queuedEvent = new QueuedEvent(event);
        LOG.info(
                "{} Event Built for '{}', channel = {}, eventId = {}",
                TAG,
                event.event_type,
                event.channel,
                event.event_id);

        String eventType = event.event_type;
        // Every sender-level listener hears about the attempt before delivery, whatever the
        // outcome.
        for (MetronRestEventListener metronRestEventListener : this.listeners) {
            metronRestEventListener.onRequestAttempt(eventType);
        }

        boolean b = config.getBypassQueue();
        // The same dependencies serve the fallback queuing below, so a failed immediate send lands
        // in the priority queue, not the default one.
        MetronRestDependencies dependencies =
                b ? getPriorityClient() : getDefaultClient();
        boolean requestSucceeded = false;

        if (b) {
            // attempt an immediate send; if it fails, the event is queued below
            LookoutRestClient client = dependencies.restClientFactory.getRestClient();
            EventRequestFactory eventRequestFactory = dependencies.requestFactory;
            LinkedList<QueuedEvent> singletonList = new LinkedList<>();
            singletonList.add(queuedEvent);
            LookoutRestRequest request = eventRequestFactory.buildRestRequest(singletonList);

            try {
                LookoutRestResponse dispatch = client.dispatchRequest(request);
                final LookoutRestRequest requestRef = request;
                // REST listeners get the request and response before the status check, so they see
                // error responses too.
                for (final MetronRestEventListener listener : dependencies.listeners) {
                    listener.onRestEvent(new MetronRestEvent(requestRef, dispatch));
                }

                // Only 200, 201 and 202 count as delivered. Any other status, such as 204 or 500,
                // leaves requestSucceeded false and the event is queued.
                switch (dispatch.getHttpStatusCode()) {
                    case SUCCESS_HTTP_CODE:
                    case SUCCESS_HTTP_CODE_CREATED:
                    case SUCCESS_HTTP_CODE_ACCEPTED:
                        requestSucceeded = true;
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception from the immediate send, network errors included, sends the event
                // to the queue instead of out of dispatch.
                requestSucceeded = false;
            }
        }

        if (!requestSucceeded) {
            try {
                // Also the normal path for non-bypass configs. A fresh single-event request is
                // built and handed to the persistent queue, which takes over delivery.
                LinkedList<QueuedEvent> singletonList = new LinkedList<>();
                singletonList.add(queuedEvent);
                LookoutRestRequest request =
                        dependencies.requestFactory.buildRestRequest(singletonList);
                try {
                    dependencies.queue.addOrThrow(request);
                } catch (LookoutRestException e) {
                    // The queue's LookoutRestException is wrapped so the outer catch can log it
                    // and make dispatch return false.
                    throw new LookoutRestDispatchException(e);
                }
                requestSucceeded = true;
            } catch (LookoutRestDispatchException e) {
                LOG.error(
                        "[Metron-Client] Unable to queue and dispatch metron message: "
                                + config.getEventType(),
                        e);
                requestSucceeded = false;
            }
        }

        // If the request succeeded, update the stored telemetry hashcode.
        if (requestSucceeded) {
            // A successfully queued event also counts, so a later identical message is
            // deduplicated even before the queued request reaches the server.
            preferences.edit().putInt("hashcode." + config.getEventType(), hash).apply();
        }
        return requestSucceeded;
    }

    /**
     * Uses the message type's configured flags, including its deduplication and queue settings.
     */
    public boolean send(final Message message) {
        return dispatch(message, false);
    }

    public void send(final MetronJsonEvent metronJsonEvent) {
        getDefaultClient();
        try {
            if (false) {
                throw (LookoutRestDispatchException) null;
            }
        } catch (LookoutRestDispatchException ex) {
            LOG.error(NativeCore.getString(319399019), ex);
            return;
        }
        throw null;
    }

    /**
     * Always tries an immediate send first and never skips unchanged data, but a success still
     * overwrites the stored hash.
     */
    public boolean sendImmediateUnsafe(final Message message) {
        return dispatch(message, true);
    }

    /**
     * Lazily builds a queue named "metron_priority" whose listener reports to the holder's
     * listeners, then reuses it on later calls.
     */
    public final MetronRestDependencies getPriorityClient() {
        MetronRestClientHolder clientHolder = this.senderDependencies;
        if (this.priorityClient == null) {
            MetronQueueListener queueListener = new MetronQueueListener(clientHolder.listeners);
            MetronEventQueue eventQueue = clientHolder.queue;
            PersistentRestRequestQueue persistentQueue =
                    new PersistentRestRequestQueue(eventQueue.context, "metron_priority");
            persistentQueue.addListenerForQueue(queueListener);
            this.priorityClient =
                    new MetronRestDependencies(
                            persistentQueue,
                            new EventRequestFactory(),
                            clientHolder.restClientFactory,
                            clientHolder.listeners);
        }

        return this.priorityClient;
    }

    /**
     * Same lazy setup as the priority client, but around a queue named "metron"; send paths
     * without bypass and the pending-count methods share it.
     */
    public final MetronRestDependencies getDefaultClient() {
        MetronRestClientHolder clientHolder = this.senderDependencies;
        if (this.defaultClient == null) {
            MetronQueueListener queueListener = new MetronQueueListener(clientHolder.listeners);
            MetronEventQueue eventQueue = clientHolder.queue;
            PersistentRestRequestQueue persistentQueue =
                    new PersistentRestRequestQueue(eventQueue.context, "metron");
            persistentQueue.addListenerForQueue(queueListener);
            this.defaultClient =
                    new MetronRestDependencies(
                            persistentQueue,
                            new EventRequestFactory(),
                            clientHolder.restClientFactory,
                            clientHolder.listeners);
        }

        return this.defaultClient;
    }

    public void clearCache() {}

    public void clear() {
        // Removes every key in this sender's preferences, so no event type has a stored hash and
        // the next dispatch of each type is never treated as unchanged.
        this.preferences.edit().clear().apply();
    }

    public void clearCache(String eventType) {
        // Removes one key: the prefix returned by the NativeCore lookup followed by the event
        // type.
        this.preferences.edit().remove(NativeCore.getString(395057835) + eventType).apply();
    }

    /**
     * Creates both clients if needed, then adds the two queues' pending counts.
     */
    public long getPendingRequestCount() {
        MetronRestDependencies defaultClient = getDefaultClient();
        long result = defaultClient.queue.getRequestsPendingInQueue();
        MetronRestDependencies priorityClient = getPriorityClient();
        return result + priorityClient.queue.getRequestsPendingInQueue();
    }

    public List<PersistentRequestInfo> getRequestsPendingInQueue() {
        List<PersistentRequestInfo> requests = new ArrayList<>();
        MetronRestDependencies defaultClient = getDefaultClient();
        // Default-queue requests come first in the result, followed by the priority-queue ones.
        List<PersistentRequestInfo> defaultRequests = defaultClient.queue.getAllRequestFromQueue();
        requests.addAll(defaultRequests);
        MetronRestDependencies priorityClient = this.getPriorityClient();
        List<PersistentRequestInfo> priorityRequests = priorityClient.queue.getAllRequestFromQueue();
        requests.addAll(priorityRequests);
        return requests;
    }

    public boolean isMetronPersistentQueueEmpty() {
        // Checks only the default queue; events waiting in the priority queue do not affect the
        // result.
        return getDefaultClient().queue.isPersistentQueueEmpty();
    }

    /**
     * Pulls the config provider and hasher factory from the MetronSenderComponent graph and opens
     * a private SharedPreferences file named by the prefix. It keeps the given listener set by
     * reference.
     */
    public MetronEventSender(
            Context context,
            LookoutRestClientFactory restClientFactory,
            Set<MetronRestEventListener> restEventListeners) {
        MetronSenderConfigProvider configProvider =
                Components.from(MetronSenderComponent.class).metronSenderConfigProvider();
        TelemetryHasherFactory hasherFactory =
                Components.from(MetronSenderComponent.class).telemetryHasherFactory();
        MetronRestClientHolder dependencies =
                new MetronRestClientHolder(context, restClientFactory, restEventListeners);
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_PREFIX, Context.MODE_PRIVATE);
        CompressionHelper compressionHelper = new CompressionHelper();
        MetronSenderState sequenceMetadata = new MetronSenderState(context);
        this.configProvider = configProvider;
        this.hasherFactory = hasherFactory;
        this.senderDependencies = dependencies;
        this.preferences = preferences;
        this.compressionHelper = compressionHelper;
        this.sequenceMetadata = sequenceMetadata;
        this.listeners = restEventListeners;

        // Each listener gets a reference back to this sender, registered only after all fields are
        // assigned.
        for (final MetronRestEventListener restEventListener : this.listeners) {
            restEventListener.setMetronEventSender(this);
        }
    }

    static {
        // The three manifest types whose payloads are gzipped before sending.
        List<Class<? extends Message>> messages =
                Arrays.asList(
                        ConfigurationManifest.class,
                        FilesystemsManifest.class,
                        LoadedLibrariesManifest.class);
        compressedMessageTypes =
                new HashSet(messages);
    }
}
