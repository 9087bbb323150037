/*
 * Immutable value pairing a URL with an agent string. Both must be non-null. Equality and hash use
 * both fields, and toString is built with MessageBuilder from H_2.d pieces.
 */
package com.peltara.net;

import text.MessageBuilder;

import app.strings.H_2;

final class AutoValue_UrlEvent extends UrlEvent {

  private final String url;
  private final String agent;

  public AutoValue_UrlEvent(
      String url,
      String agent) {
    if (url == null) {
      throw new NullPointerException(H_2.d(747989573));
    }
    this.url = url;
    if (agent == null) {
      throw new NullPointerException(H_2.d(272092005));
    }
    this.agent = agent;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getAgent() {
    return agent;
  }

  @Override
  public String toString() {
    return MessageBuilder.build(new StringBuilder(H_2.d(2059286203))
        .append(url)
        .append(H_2.d(1225681667)),
        agent,
        H_2.d(148768001));
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any UrlEvent, comparing url and agent through its getters.
    if (o instanceof UrlEvent) {
      UrlEvent that = (UrlEvent) o;
      return (this.url.equals(that.getUrl()))
          && (this.agent.equals(that.getAgent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme as Tuple, over url and then agent, so swapping the
    // two values gives a different hash.
    int h = 1;
    h *= 1000003;
    h ^= url.hashCode();
    h *= 1000003;
    h ^= agent.hashCode();
    return h;
  }

}
