package io.projection;

import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

/**
 * A captured type constructor (kotlin-reflect's type model) that exposes the projection it came from.
 */
public interface ProjectedByteString extends CapturedTypeConstructorMarker, TypeConstructor {
  TypeProjection getProjection();
}
