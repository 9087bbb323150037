/*
 * Wraps one metron Event; a list of these becomes one request.
 */
package com.peltara.metronclient;

import com.peltara.metron.Event;

/**
 * A metron event.
 *
 */
public final class QueuedEvent {
  public final Event event;

  public QueuedEvent(Event event) {
    this.event = event;
  }
}
