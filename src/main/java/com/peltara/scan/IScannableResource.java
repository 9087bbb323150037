package com.peltara.scan;

import java.util.Set;

/** A resource (an app, a file, an entry of a container) that the scanners and heuristics examine. */
public interface IScannableResource {

  Set<IScannableResource> getChildren();

  ResourceMetadata getMetadata();

  IScannableResource getParent();

  String getUri();

  void setMetadata(ResourceMetadata metadata);
}
