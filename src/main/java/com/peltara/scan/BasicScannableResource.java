/*
 * Simple tree node for scanning that holds a URI, metadata and a parent link, with children kept
 * in a HashSet. Links are made from the child side: setParent records the parent and also adds
 * this node to the parent's child set.
 */
package com.peltara.scan;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Set;

import app.strings.H_2;

/** Basic IScannableResource implementation. */
public class BasicScannableResource implements IScannableResource,
    Closeable {

  public final HashSet<IScannableResource> children =
      new HashSet<IScannableResource>();

  public ResourceMetadata metadata;

  public IScannableResource parent;

  public String uri;

  public BasicScannableResource(String uri) {
    this.uri = uri;
    this.metadata = new ResourceMetadata();
  }

  /**
   * Close this resource and/or dispose of any non-recoverable resources held
   * by this object.
   */
  @Override
  public void close() {
  }

  /** Public, so that subclasses in Kotlin can override it. */
  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  public Set<IScannableResource> getChildren() {
    return children;
  }

  @Override
  public ResourceMetadata getMetadata() {
    return metadata;
  }

  @Override
  public IScannableResource getParent() {
    return parent;
  }

  @Override
  public String getUri() {
    return uri;
  }

  @Override
  public void setMetadata(ResourceMetadata metadata) {
    this.metadata = metadata;
  }

  public void setParent(IScannableResource parent) {
    this.parent = parent;
    // With a BasicScannableResource parent, calling this twice with the same parent adds the node
    // once, as children is a HashSet; a previous parent's child set is left unchanged.
    parent.getChildren().add(this);
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    // A null uri prints as a fixed placeholder string instead of null.
    return (uri == null) ? H_2.d(933933133) : uri;
  }
}
