/*
 * Turns a batch of queued events into one POST request to the metron endpoint, with no retries.
 * All events are encoded together as a single protobuf EventList body. The channel and type
 * headers, the event name and the GUID come from the first event only.
 */
package com.peltara.metronclient;

import com.peltara.metron.Event;
import com.peltara.metron.EventList;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EventRequestFactory {

    /**
     * Construct a LookoutRestRequest for the batch of events.
     *
     * @param events The events that were batched into this request
     */
    public final LookoutRestRequest buildRestRequest(LinkedList<QueuedEvent> events) {
        EventList.Builder builder = new EventList.Builder();

        List<Event> eventList = new ArrayList<>(events.size());
        for(QueuedEvent element : events) {
            eventList.add(element.event);
        }
        builder.events(eventList);
        // An empty list throws IndexOutOfBoundsException here, so callers must pass at least one
        // event. A batch that mixes channels is sent under the first event's channel header.
        Event firstEvent = eventList.get(0);

        byte[] bytes = EventList.ADAPTER.encode(builder.build());
        String channel = firstEvent.channel;
        String eventType = firstEvent.event_type;
        String event_id = firstEvent.event_id;
        ContentType contentType = ContentType.PROTOBUF;
        Map<String, String> headers = new HashMap<>();
        headers.put("Metron-Channel", channel);
        headers.put("Event-Type", eventType);
        return new LookoutRestRequest.Builder("metron", HttpMethod.POST, contentType)
            .event(eventType)
            .eventGuid(event_id)
            .headers(headers)
            .body(bytes)
            .retryPolicy(RetryPolicy.NO_RETRY)
            .build();
    }
}
