package com.peltara.persistentqueue;

import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

/**
 * Told of each request of its queue that was sent, with the response it got.
 */
public interface PersistentQueueRestEventListener {

    void onRestEvent(LookoutRestRequest request, LookoutRestResponse response);
}
