/*
 * Builds a ResourceMetadata from a resource's input stream, MIME string, byte size and Tika media
 * type.
 */
package com.peltara.scan;

import java.io.InputStream;

public interface IResourceMetadataFactory
{
  ResourceMetadata createMetadata(InputStream input,
                                  String mime,
                                  int size,
                                  org.apache.tika.mime.MediaType mediaType);
}
