package com.peltara.scan.file;

import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.ScannableInputStream;
import com.peltara.scan.file.filter.InputFilter2;
import com.peltara.scan.file.zip.RandomAccessZipFile.RAZipEntry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.List;

/** One file inside a container, at a nesting depth (0 for the entries of the scanned file). */
public class ContainerEntry {

  public final RAZipEntry zipEntry;
  public final String uri;
  public final ResourceMetadata metadata;
  public final int depth;
  public final List<InputFilter2.Factory> filterBuilders;

  public ContainerEntry(RAZipEntry zipEntry, String uri, ResourceMetadata metadata, int depth,
      List<InputFilter2.Factory> filterBuilders) {
    this.zipEntry = zipEntry;
    this.uri = uri;
    this.metadata = metadata;
    this.depth = depth;
    this.filterBuilders = filterBuilders;
  }

  public int getDepth() {
    return depth;
  }

  public ResourceMetadata getMetadata() {
    return metadata;
  }

  public String getUri() {
    return uri;
  }

  /**
   * Opens the entry's content, read through the chain of filters, as a resource that the
   * heuristics can read. Closing the resource closes the stream.
   */
  public BasicScannableResource openResource() throws IOException {
    BufferedInputStream in = new BufferedInputStream(zipEntry.getInputStream());
    InputFilter2 top =
        (InputFilter2) InputFilter2.FilterChain.buildChain(filterBuilders, in, metadata.getMediaType())
            .peek();
    return new ScannableInputStream(uri, top.get(), (int) zipEntry.getSize(),
        metadata.getMediaType());
  }
}
