package com.peltara.scan;

/** Checks each path met inside a container; true when the path raised a finding. */
public interface IPathChecker {

  boolean check(String path, ResourceMetadata resourceMetadata);
}
