/*
 * Parses a binary manifest stream into package-level fields, lists of top-level declarations and
 * one ApplicationElement. Constructing the object runs parse immediately; parse resets every list
 * and wraps any failure of the event loop in ManifestException. parseBody walks the events once
 * and dispatches each start tag by name to a per-element parser. The outermost root tag's
 * attributes go through parseAttributes, which sets packageName before the application parser uses
 * it for its label fallback. loadMetadata is a separate step that builds ResourceMetadata through
 * a supplied factory.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;
import com.peltara.android.xml.ResourceTable;
import com.peltara.file.MediaTypeValues;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.ResourceMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Optional;

public final class Manifest {

  public static final Logger logger = LoggerFactory.getLogger(Manifest.class);

  public ResourceMetadata metadata;

  public String packageName;
  public String versionCode;
  public String versionName;
  public boolean isFeatureSplit;
  /**
   * True only when parse was given a non-null resource table.
   */
  public boolean hasResourceTable;

  /**
   * Reset to empty at the start of parse and replaced only by the tag that carries the SDK version
   * attributes.
   */
  public Optional<Integer> targetSdkVersion;
  public Optional<String> splitName;
  /**
   * Stays 0 unless that tag is seen; when the tag is seen but the minimum is missing, the value
   * becomes 1.
   */
  public int minSdkVersion;

  public LinkedList usesPermissions;
  public LinkedList permissions;
  public LinkedList permissionGroups;
  public LinkedList usesFeatures;
  public LinkedList supportsScreens;
  public LinkedList usesSdk;
  public LinkedList usesLibraries;
  public LinkedList libraries;

  public LinkedList componentNames;

  public LinkedList queries;
  public LinkedList instrumentations;
  public ApplicationElement application;

  public Manifest(InputStream is) throws ManifestException {
    this.parse(is, null);
  }

  public Manifest(InputStream is, final ResourceTable resourceTable) throws ManifestException {
    this.parse(is, resourceTable);
  }

  public final ResourceMetadata getMetadata() {
    return metadata;
  }

  /**
   * The lists are created here rather than in the constructors, so a repeated parse starts from
   * empty lists. Scalar fields and application keep their old values until they are overwritten.
   */
  public final void parse(InputStream manifest, ResourceTable resourceTable) throws ManifestException {
    this.targetSdkVersion = Optional.empty();
    this.usesPermissions = new LinkedList();
    this.permissions = new LinkedList();
    this.permissionGroups = new LinkedList();
    this.usesFeatures = new LinkedList();
    this.supportsScreens = new LinkedList();
    this.usesSdk = new LinkedList();
    this.usesLibraries = new LinkedList();
    this.libraries = new LinkedList();
    this.componentNames = new LinkedList();
    this.queries = new LinkedList();
    this.instrumentations = new LinkedList();

    try {
      this.parseBody(manifest, resourceTable);
    }
    catch (Exception e) {
      // Any exception from the loop, checked or unchecked, becomes a single ManifestException with
      // the cause attached.
      throw new ManifestException(NativeCore.d(118008098), e);
    }

  }

  public final void parseBody(InputStream manifest, final ResourceTable resourceTable) {
    NortaDexPullParser parser;
    if (null != resourceTable) {
      parser = new NortaDexPullParser(resourceTable);
      this.hasResourceTable = true;
    } else {
      parser = new NortaDexPullParser();
    }
    parser.input = new DataInputStream(manifest);
    parser.inputEncoding = NativeCore.d(397786827);

    // counts nested copies of the root element; their content is skipped until they close
    int depth = 0;
    // event 1 ends the document, 2 starts a tag, 3 ends a tag
    for (int eventType = parser.next(); eventType != 1; eventType = parser.next()) {
      try {
        if (eventType == 2) {
          // While inside a nested copy of the root, every start tag is skipped, including its
          // children.
          if (depth > 0) {
            continue;
          }

          String name = parser.getName();
          if (NativeCore.d(983513674).equals(name)) {
            // A stack size of 1 means the outermost root. A same-named tag deeper in the tree
            // opens a skipped region instead; for example, a root tag inside another element sets
            // depth to 1 until its end tag.
            if (1 == parser.elementStack.size()) {
              this.parseAttributes(parser);
            } else {
              depth++;
            }
          } else if (NativeCore.d(1840425950).equals(name)) {
              // Only one application is kept; a later application tag replaces the earlier one.
              this.application = ApplicationElement.parseApplication(parser, this);
          } else if (NativeCore.d(93928690).equals(name)) {
              this.usesPermissions.add(Instrumentation.parse(parser));
          } else if (NativeCore.d(679847656).equals(name)) {
              this.permissions.add(Permission.parse(parser));
          } else if (NativeCore.d(1745447886).equals(name)) {
              this.permissionGroups.add(DescribedItem.parse(parser));
          } else if (NativeCore.d(252978246).equals(name)) {
              this.usesFeatures.add(NamedItem.parse(parser));
          } else if (NativeCore.d(680222466).equals(name)) {
              this.supportsScreens.add(InputConfiguration.parse(parser));
          } else if (NativeCore.d(1283962190).equals(name)) {
              this.usesSdk.add(UsesFeature.parse(parser));
          } else if (NativeCore.d(512476439).equals(name)) {
              ScreenConfig.parse(parser);
          } else if (NativeCore.d(617000996).equals(name)) {
              // Reads nested tags inline until the end tag at this element's own stack depth. Only
              // children with the matching name are added to queries, and other children are
              // passed over.
              int depth1 = parser.elementStack.size();
              String name1;
              for(int eventType1 = parser.next(); (eventType1 != 3 || parser.elementStack.size() != depth1); eventType1 = parser.next()) {
                if (eventType1 == 2) {
                  name1 = parser.getName();
                  if (NativeCore.d(458940954).equals(name1)) {
                    this.queries.add(SupportsScreens.parse(parser));
                  }
                }
              }
          } else if (NativeCore.d(487940821).equals(name)) {
              this.usesLibraries.add(UsesPermission.parse(parser));
          } else if (NativeCore.d(1371908402).equals(name)) {
              this.libraries.add(UsesPermission.parse(parser));
          } else if (NativeCore.d(946508647).equals(name)) {
              // Only the name attribute is kept; tags without it add nothing.
              parser.getAttributeString(AttributeName.NAME).ifPresent(this.componentNames::add);
          } else if (NativeCore.d(1400538774).equals(name)) {
              // A missing minimum becomes 1. A value that is not an Integer would throw
              // ClassCastException, which the per-element catch does not handle, so it ends the
              // whole parse as a ManifestException.
              this.minSdkVersion = (Integer) parser.getAttributeBooleanOrDefault(AttributeName.MIN_SDK_VERSION, false).orElse(1);
              this.targetSdkVersion = parser.getAttributeBooleanOrDefault(AttributeName.TARGET_SDK_VERSION, false);
              parser.getAttributeBooleanOrDefault(AttributeName.MAX_SDK_VERSION, false);
          } else if (NativeCore.d(1545879424).equals(name)) {
              ApplicationInfo2.parse(parser);
          } else if (NativeCore.d(1390695269).equals(name)) {
            this.instrumentations.add(Application2.parse(parser, this));
          }
        } else if (eventType == 3) {
          // Closing a nested root drops one skipped level; the outermost root's end tag arrives
          // with depth 0 and changes nothing.
          if (parser.getName().equals(NativeCore.d(983513674)) && depth > 0) {
            depth--;
          }
        }
      } catch (ManifestException e) {
        // Only ManifestException is caught per element: the element is logged and the loop moves
        // on to the next event.
        logger.warn(NativeCore.d(1216856706), e);
      }
    }

  }

  /**
   * Independent of parse. The stream and its length go to the factory, and any failure is rethrown
   * as ManifestException with the cause.
   */
  public final void loadMetadata(IResourceMetadataFactory factory, BufferedInputStream source, int sourceLength) throws ManifestException {
    try {
      this.metadata = factory.createMetadata(source, NativeCore.d(643574039), sourceLength, MediaTypeValues.UNKNOWN);
    }
    catch (Exception e) {
      throw new ManifestException(NativeCore.d(912231273), e);
    }
  }

  public final void parseAttributes(final NortaDexPullParser parser) {
    final String fallback = NativeCore.d(1862525887);
    // The package name, version code and version name share one fallback string when missing.
    this.packageName = parser.findAttributeValue(null, NativeCore.d(1486590411)).orElse(fallback);
    parser.getAttributeString(AttributeName.SHARED_USER_ID);
    parser.getAttributeString(AttributeName.SHARED_USER_LABEL);
    this.versionCode = (String)parser.getAttributeString(AttributeName.VERSION_CODE).orElse(fallback);
    this.versionName = (String)parser.getAttributeString(AttributeName.VERSION_NAME).orElse(fallback);
    String installLocation = (String)parser.getAttributeString(AttributeName.INSTALL_LOCATION).orElse(NativeCore.d(1573180078));

    parser.getAttributeString(AttributeName.SPLIT_NAME);
    // False when the attribute is absent.
    this.isFeatureSplit = (Boolean)parser.getAttributeBoolean(AttributeName.IS_FEATURE_SPLIT).orElse(Boolean.FALSE);
    parser.getAttributeBoolean(AttributeName.HAS_CODE).orElse(Boolean.TRUE);
    parser.findAttributeValue(null, NativeCore.d(315011324));
    parser.findAttributeValue(null, NativeCore.d(1659022305));
    // Kept as the raw Optional, which is empty when the attribute is missing.
    this.splitName = parser.findAttributeValue(null, NativeCore.d(902361996));
  }
}
