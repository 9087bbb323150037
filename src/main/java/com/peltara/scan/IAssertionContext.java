package com.peltara.scan;

/**
 * Records all contextual information around an assertion to be eventually
 * collected and forwarded as a complete transactional message
 */
public interface IAssertionContext
{
  // Marker interface
}
