package io.projection;

import types.Projection;
import types.Viewable;

import bytes.ByteString;

/**
 * A ByteString that is also Viewable and exposes the Projection it came from.
 */
public interface ProjectedByteString extends Viewable, ByteString {
  Projection getProjection();
}
