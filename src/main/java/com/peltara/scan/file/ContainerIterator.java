package com.peltara.scan.file;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.file.filter.InputFilter2;
import com.peltara.scan.file.zip.RandomAccessZipFile;
import com.peltara.scan.file.zip.RandomAccessZipFile.RAZipEntry;
import com.peltara.scan.file.zip.ZipAnomalyDetected;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import org.apache.tika.mime.MediaType;

/**
 * Walks the files of a container, depth first: the entries of a zip, jar or APK found inside are
 * walked in turn, down to the maximum depth. A nested container is copied to a temporary file,
 * which is deleted when the walk leaves it.
 */
public class ContainerIterator implements AutoCloseable {

  /** A container being walked: its reader and the resource that stands for it. */
  static final class Level {
    final RandomAccessZipFile zip;
    final IScannableResource resource;
    final String uri;
    final String path;
    final int depth;
    final File tempFile;

    Level(RandomAccessZipFile zip, IScannableResource resource, String uri, String path, int depth,
        File tempFile) {
      this.zip = zip;
      this.resource = resource;
      this.uri = uri;
      this.path = path;
      this.depth = depth;
      this.tempFile = tempFile;
    }
  }

  public final ContainerFile container;
  public final List<InputFilter2.Factory> filterBuilders;
  public final IResourceMetadataFactory metadataFactory;
  public final int maxDepth;
  public final Deque<Level> levels = new ArrayDeque<Level>();
  public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<ZipAnomalyDetected>();
  public boolean started = false;

  public ContainerIterator(ContainerFile container, List<InputFilter2.Factory> filterBuilders,
      IResourceMetadataFactory metadataFactory, int maxDepth) {
    this.container = container;
    this.filterBuilders = filterBuilders;
    this.metadataFactory = metadataFactory;
    this.maxDepth = maxDepth;
  }

  /** The nested container whose entries are being walked, or null for the scanned file's own. */
  public IScannableResource getCurrentContainer() {
    Level level = levels.peek();
    return (level == null || level.depth == 0) ? null : level.resource;
  }

  /** The anomalies the zip readers found in the containers walked so far. */
  public List<ZipAnomalyDetected> getAnomalies() {
    ArrayList<ZipAnomalyDetected> all = new ArrayList<ZipAnomalyDetected>(anomalies);
    for (Level level : levels) {
      all.addAll(level.zip.getAnomalies());
    }
    return all;
  }

  /** The next file entry, or null when the walk is over or the container cannot be read. */
  public ContainerEntry next() {
    try {
      if (!started) {
        started = true;
        levels.push(new Level(container.openZipFile(), container, container.getUri(), "", 0, null));
      }
      while (!levels.isEmpty()) {
        Level level = levels.peek();
        RAZipEntry entry = level.zip.getNextEntry();
        if (entry == null) {
          leave();
          continue;
        }
        if (entry.isDirectory()) {
          continue;
        }
        String name = entry.getName();
        String uri = level.uri + "!/" + name;
        String path = level.path.isEmpty() ? name : level.path + "!/" + name;
        MediaType type = typeOf(name);
        ResourceMetadata md;
        InputStream in = entry.getInputStream();
        try {
          md = metadataFactory != null
              ? metadataFactory.createMetadata(in, uri, (int) entry.getSize(), type)
              : new ResourceMetadata();
        } finally {
          IOUtils.closeQuietly(in);
        }
        md.put(ResourceMetadata.RESOURCE_NAME, name.substring(name.lastIndexOf('/') + 1));
        md.put(ResourceMetadata.RESOURCE_ROOT_RELATIVE_PATH, name);
        md.put(ResourceMetadata.RESOURCE_CONTAINER_FULL_PATH, path);
        md.put(ResourceMetadata.RESOURCE_SIZE, entry.getSize());
        if (md.getMediaType() == null || MediaTypeValues.UNKNOWN.equals(md.getMediaType())) {
          md.setMediaType(type);
        }
        ContainerEntry result = new ContainerEntry(entry, uri, md, level.depth, filterBuilders);
        if (isContainer(md.getMediaType()) && level.depth + 1 < maxDepth) {
          enter(entry, uri, path, level.depth + 1, md);
        }
        return result;
      }
    } catch (ZipAnomalyDetected anomaly) {
      anomalies.add(anomaly);
      leave();
      return next();
    } catch (IOException e) {
      leave();
      return next();
    }
    return null;
  }

  @Override
  public void close() {
    while (!levels.isEmpty()) {
      leave();
    }
  }

  /** Copies a nested container out and walks its entries next. */
  final void enter(RAZipEntry entry, String uri, String path, int depth, ResourceMetadata md)
      throws IOException {
    File temp = File.createTempFile("container", ".zip");
    InputStream in = entry.getInputStream();
    OutputStream out = new FileOutputStream(temp);
    try {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    } finally {
      IOUtils.closeQuietly(in);
      IOUtils.closeQuietly(out);
    }
    BasicScannableResource resource = new BasicScannableResource(uri);
    resource.setMetadata(md);
    IScannableResource parent = getCurrentContainer();
    resource.setParent(parent != null ? parent : container);
    levels.push(new Level(new RandomAccessZipFile(temp), resource, uri, path, depth, temp));
  }

  /** Stops walking the current container and keeps what its reader found. */
  final void leave() {
    Level level = levels.poll();
    if (level == null) {
      return;
    }
    anomalies.addAll(level.zip.getAnomalies());
    IOUtils.closeQuietly(level.zip);
    if (level.tempFile != null) {
      level.tempFile.delete();
    }
  }

  static boolean isContainer(MediaType type) {
    return MediaTypeValues.ZIP.equals(type) || MediaTypeValues.JAR.equals(type)
        || MediaTypeValues.APK.equals(type);
  }

  /** The media type that a file name's extension gives, or UNKNOWN. */
  static MediaType typeOf(String name) {
    String lower = name.toLowerCase(Locale.US);
    if (lower.endsWith(".apk")) {
      return MediaTypeValues.APK;
    } else if (lower.endsWith(".jar")) {
      return MediaTypeValues.JAR;
    } else if (lower.endsWith(".zip")) {
      return MediaTypeValues.ZIP;
    } else if (lower.endsWith(".dex")) {
      return MediaTypeValues.DEX;
    }
    return MediaTypeValues.UNKNOWN;
  }
}
