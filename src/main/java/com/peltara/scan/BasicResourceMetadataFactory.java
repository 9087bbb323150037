package com.peltara.scan;

import java.io.InputStream;

public abstract class BasicResourceMetadataFactory implements IResourceMetadataFactory {

  /**
   * Create a metadata for the specified resource descriptor
   *
   * @param is the inputstream to the resource to describe
   * @param uri is the unique URI for the resource
   * @param size is the size of this resource if known
   * @param mediaType is the IANA mediatype for this resource
   * @return the ResourceMetadata for the resource
   */
  @Override
  public ResourceMetadata createMetadata(InputStream is, String uri, int size, org.apache.tika.mime.MediaType mediaType) {
    ResourceMetadata md = new ResourceMetadata();
    // The uri doubles as the name, and every resource made here is placed at the root "/".
    md.put("com.peltara.scan.ResourceMetadata.name", uri);
    md.put("com.peltara.scan.ResourceMetadata.rootRelativePath", "/");
    // Stored as a boxed Long, not an Integer, so readers must cast accordingly.
    md.put("com.peltara.scan.ResourceMetadata.size", (long)size);
    md.setMediaType(mediaType);
    return md;
  }
}
