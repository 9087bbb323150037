/*
 * Wraps an APK file on disk and lazily works out facts about it: the manifest, the resource table,
 * the APK signing block, checked certificate chains and their hashes, a content digest, a file
 * SHA-1 and a split type. Each lazy getter opens its own zip view through openZipFile, closes it
 * in a finally block and caches the result in a public field, so later calls skip the file. Split
 * APKs attached with addSplitPackage or withSplitPackages have their resource packages merged into
 * this file's table and are closed with it. getApkType and the package and version getters all go
 * through getManifest, and getContentDigest takes its layout from the signing block when one
 * exists.
 */
package com.peltara.android.apk.file;

import com.peltara.android.apk.ApkType;
import com.peltara.android.apk.file.apksigning.ApkSignatureVerifier;
import com.peltara.android.apk.file.apksigning.ApkSigningException;
import app.interop.Strings;
import com.peltara.android.apk.file.apksigning.CertificateChain;
import com.peltara.android.apk.file.apksigning.SignatureOptions;
import com.peltara.android.apk.file.apksigning.SignatureV4;
import com.peltara.android.apk.file.apksigning.SigningBlock;
import com.peltara.android.apk.file.apksigning.SigningBlockException;
import com.peltara.android.apk.file.util.ApkSignatureUtil;
import com.peltara.android.apk.layout.LayoutOnClickParser;
import com.peltara.android.apk.manifest.ApplicationElement;
import com.peltara.android.apk.manifest.Manifest;
import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.android.apk.manifest.MetaProperty;
import com.peltara.android.xml.PackageChunkParser;
import com.peltara.android.xml.ResourceParseException;
import com.peltara.android.xml.ResourceTable;
import com.peltara.file.MediaTypeValues;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.file.ContainerFile;
import com.peltara.scan.file.NamedPath;
import com.peltara.scan.file.PackageResource;
import com.peltara.scan.file.zip.EndOfCentralDirectory;
import com.peltara.scan.file.zip.RandomAccessZipFile;
import com.peltara.scan.file.zip.RandomAccessZipFile.RAZipEntry;
import com.peltara.scan.file.zip.ZipAnomalyDetected;
import com.peltara.utils.EntryNotFoundException;
import com.peltara.utils.IOUtils;
import com.peltara.utils.Sha1Utils;
import com.peltara.utils.ZipEntryFinder2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.xmlpull.v1.XmlPullParserException;

import app.strings.H_2;

public class ApkFile extends ContainerFile implements PackageResource
{
  public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ApkFile.class);

  /**
   * Attached split APKs in the order added; close() closes each one, and their resource packages
   * are merged into this.resources.
   */
  public final ArrayList splits = new ArrayList();

  /**
   * Cached parsed manifest; null until getManifest runs, and reset to null by close().
   * createManifestMetadata and getManifestResource read it directly, so it must be loaded before
   * they are called.
   */
  public Manifest manifest = null;

  /** Opens a new zip stream over the whole APK file; the caller closes it. */
  public org.apache.commons.compress.archivers.zip.ZipArchiveInputStream getNewArchiveInputStream() throws IOException {
    return new org.apache.commons.compress.archivers.zip.ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(getFile())));
  }


  /**
   * Cached resource table including merged split packages; null until getResources runs, and a
   * failed parse leaves an empty table rather than null.
   */
  public ResourceTable resources = null;

  /**
   * Built once by getManifestResource as a child resource of this file.
   */
  public BasicScannableResource manifestResource = null;

  /**
   * SHA-1 of the whole file, either supplied to the constructor or computed by loadSha1 on first
   * use.
   */
  public byte[] fileHash = null;

  public byte[] contentDigest = null;

  /**
   * All chains from ApkSignatureVerifier, or an empty list after a verification error; the error
   * case is cached too, so verification is not retried.
   */
  public List<CertificateChain> checkedSignatures = null;

  /**
   * Hashes of certificate signatures from trusted chains only, built once by
   * getVerifiedSignatureHashes.
   */
  public HashSet verifiedSignatureHashes = null;

  /**
   * Empty means either not read yet or no block found; getApkSigningBlock cannot tell these apart,
   * so an APK without a block is re-read on every call.
   */
  public Optional<SigningBlock> apkSigningBlock = Optional.empty();

  /**
   * Only set through withSignatureV4; nothing in this class reads it from the file.
   */
  public Optional<SignatureV4> signatureV4 = Optional.empty();

  /**
   * Cached classification; null until getApkType runs, and UNKNOWN if that attempt threw.
   */
  public ApkType apkType = null;

  public ApkFile(String paramString)
      throws FileNotFoundException
  {
    this(new File(paramString));
  }

  public ApkFile(String paramString, byte[] paramArrayOfByte)
      throws FileNotFoundException
  {
    // Presetting the hash lets getFileHash return it without reading the file.
    this(new File(paramString));
    this.fileHash = paramArrayOfByte;
  }

  public ApkFile(File paramFile)
      throws FileNotFoundException
  {
    super(paramFile, MediaTypeValues.APK);
  }

  public ApkFile addSplitPackage(ApkFile paramApkFile)
  {
    // The split is recorded even when resources are not loaded yet; in that case getResources
    // merges it later, so each split's packages are merged once, whichever of the two calls comes
    // first.
    this.splits.add(paramApkFile);
    ResourceTable localResourceTable;
    if (this.resources != null) {
      localResourceTable = this.resources;
      // Calling the split's getResources may parse its own resources entry; every package of that
      // table is then added to this already loaded table.
      Iterator localIterator = paramApkFile.getResources().packagesById.values().iterator();
      while (localIterator.hasNext()) {
        PackageChunkParser localPackageChunkParser = (PackageChunkParser)localIterator.next();
        localResourceTable.addPackage(localPackageChunkParser);
      }
    }
    return this;
  }

  @Override
  public void close()
  {
    // Dropping the cached manifest makes the next getManifest re-read it; other caches such as
    // resources are kept.
    this.manifest = null;
    if (this.splits != null) {
      Iterator localIterator = this.splits.iterator();
      while (localIterator.hasNext()) {
        ApkFile localApkFile = (ApkFile)localIterator.next();
        IOUtils.closeQuietly(localApkFile);
      }
    }
    // Splits are closed before the superclass releases this file's own resources.
    super.close();
  }

  public void createManifestMetadata(IResourceMetadataFactory paramIResourceMetadataFactory)
      throws ManifestException
  {
      // Prefix for the ManifestException message built from an IOException below.
      String ioExPrefix = H_2.d(18036082);

    RandomAccessZipFile localRandomAccessZipFile = null;
    try
    {
      localRandomAccessZipFile = openZipFile();
      RAZipEntry localRAZipEntry = ZipEntryFinder2.findEntry(localRandomAccessZipFile, H_2.d(866508362));

      // this.manifest must already be non-null here; the entry is streamed into it along with its
      // size narrowed to int.
      this.manifest.loadMetadata(paramIResourceMetadataFactory, new BufferedInputStream(localRAZipEntry.getInputStream()), (int)localRAZipEntry.getSize());
    }
    catch (IOException localIOException)
    {
      // Only IOExceptions are converted, and only their message is carried over, not the cause.
      throw new ManifestException(ioExPrefix + localIOException.getMessage());
    }
    finally
    {
      IOUtils.closeQuietly(localRandomAccessZipFile);
    }
  }

  public Optional<SigningBlock> getApkSigningBlock()
  {
    // Reads only while nothing is cached, so a present block is parsed once.
    if (!this.apkSigningBlock.isPresent()){
      try {
        this.apkSigningBlock = Optional.ofNullable(readApkSigningBlock());
      } catch (IOException | SigningBlockException ignored) {
        this.apkSigningBlock = Optional.empty();
      }
    }
    return this.apkSigningBlock;
  }

  public ApkType getApkType()
  {
    // The result, including UNKNOWN after a failure, is computed once and then returned from the
    // cache.
    if (this.apkType == null)
    {
      try {
          Manifest manifest = getManifest();
          ApplicationElement applicationElement = (getManifest()).application;
        // Checks run in a fixed priority order: no application element, multi-APK attribute, split
        // attribute equal to the standalone value, feature split with a name, split-base attribute
        // or required split, split-base meta entry, code-less named split, and finally standalone;
        // the first match wins.
        if (applicationElement == null) {
          this.apkType = ApkType.STANDALONE;
        } else {
          // A null Optional means the attribute has not been looked up yet; the lookup result,
          // present or empty, is stored on the element so later calls reuse it.
          if (applicationElement.multiApkAttribute == null) {
            applicationElement.multiApkAttribute = applicationElement.findIntentFilter(H_2.d(2130089716));
          }
          if (applicationElement.multiApkAttribute.isPresent()) {
            this.apkType = ApkType.MULTI;
          } else {

            Optional<String> optional = applicationElement.splitAttribute;
            String splitAttributeName = H_2.d(1860191010);
            if (optional == null)
              applicationElement.splitAttribute = applicationElement.findIntentFilter(splitAttributeName);
            String standaloneValue = H_2.d(1325615415);
            if ((applicationElement.splitAttribute.isPresent()) && (applicationElement.splitAttribute.get().equals(standaloneValue))) {
              this.apkType = ApkType.STANDALONE;
            } else if ((manifest.isFeatureSplit) && (manifest.splitName.isPresent())) {
              this.apkType = ApkType.SPLIT_FEATURE;
            } else {
              if (applicationElement.splitAttribute == null) {
                applicationElement.splitAttribute = applicationElement.findIntentFilter(splitAttributeName);
              }
              String splitBaseValue = H_2.d(1654125522);
              if (((applicationElement.splitAttribute.isPresent()) && (applicationElement.splitAttribute.get().equals(splitBaseValue))) || (applicationElement.isSplitRequired))
              {
                this.apkType = ApkType.SPLIT_BASE;
              }
              else {

                String splitBaseMetaName = H_2.d(1546068927);
                Optional<MetaProperty> splitBaseMeta = Optional.empty();
                // Scans the element's intentFilters as MetaProperty items and stops at the first
                // whose name matches.
                for (Object item : applicationElement.intentFilters) {
                  MetaProperty meta = (MetaProperty) item;
                  if (meta.name.equals(splitBaseMetaName))
                  {
                    splitBaseMeta = Optional.of(meta);
                    break;
                  }
                }
                if (splitBaseMeta.isPresent())
                {
                  this.apkType = ApkType.SPLIT_BASE;
                }
                else if ((!applicationElement.hasCode) && (manifest.splitName.isPresent()))
                {
                  // Example: an APK with hasCode false and a split name that matched none of the
                  // earlier checks is SPLIT_CONFIG; with hasCode true it ends up STANDALONE.
                  this.apkType = ApkType.SPLIT_CONFIG;
                } else {

                  this.apkType = ApkType.STANDALONE;
                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // Any Exception, including a ManifestException from getManifest, is logged and recorded as
        // UNKNOWN, so parse failures do not escape getApkType.
        LOG.error(H_2.d(707843695), e);
        this.apkType = ApkType.UNKNOWN;
      }
    }
    return this.apkType;
  }

  public List<CertificateChain> getCheckedSignatures(boolean paramBoolean)
  {
    // Verification runs once; both its result and the empty fallback are cached.
    if (this.checkedSignatures == null) {
      try {
        this.checkedSignatures = ApkSignatureVerifier.fromApk(this).getCertificateChains();
      } catch (IOException | ApkSigningException localObject1) {
        LOG.error(H_2.d(1869192573), localObject1);
        this.checkedSignatures = Collections.EMPTY_LIST;
      }
    }
    // With the flag set, a new list is returned that holds only chains whose trusted field is
    // Boolean.TRUE, so chains with false or null are dropped; otherwise the cached list itself is
    // returned.
    if (paramBoolean) {
      return (List)this.checkedSignatures.stream()
          .filter(chain -> Boolean.TRUE.equals(((CertificateChain) chain).trusted))
          .collect(Collectors.toList());
    }
    return this.checkedSignatures;
  }

  public Date getCompilationDate()
      throws IOException
  {
    // Uses the modification time of the first entry whose name matches this pattern.
    return getEntryLastModifiedDate(H_2.d(762078608));
  }

  /**
   * Returns the last modified date of the first entry whose name matches the given
   * pattern, or null if no entry matches.
   */
  public final Date getEntryLastModifiedDate(String paramString) throws IOException
  {

    // Stays null if no entry name matches.
    Date localDate = null;

    RandomAccessZipFile localRandomAccessZipFile = null;
    try
    {
      localRandomAccessZipFile = openZipFile();
      RAZipEntry localRAZipEntry;
      while ((localRAZipEntry = localRandomAccessZipFile.getNextEntry()) != null){
        // String.matches tests the whole entry name against the pattern as a regular expression,
        // so a partial match is not enough.
        if (!localRAZipEntry.getName().matches(paramString)) {
          continue;
        }
        localDate = localRAZipEntry.getLastModifiedDate();
        break;
      }
    }
    catch (Exception e)
    {
      // Any failure, including an invalid pattern, surfaces as an IOException wrapping the cause.
      throw new IOException(e);
    }
    finally
    {
      IOUtils.closeQuietly(localRandomAccessZipFile);
    }
    return localDate;
  }

  public byte[] getContentDigest()
      throws IOException, DigestException
  {
    // Computed once; later calls return the cached array.
    if (this.contentDigest == null) {
      SignatureOptions contentDigestSignatureOptions;
      if (hasApkSigningBlock()) {
          Optional<SigningBlock> signingBlock = getApkSigningBlock();
          // When a signing block exists, its own recorded offsets define the digest layout.
          contentDigestSignatureOptions = signingBlock.get().options;
      } else {

        RandomAccessZipFile rarFile = null;
        try {
          rarFile = openZipFile();
          EndOfCentralDirectory endOfCentralDirectory = rarFile.getEndOfCentralDirectory();
          long centralDirOffest = endOfCentralDirectory.getCentralDirectoryOffset();
          long centralDirLength = centralDirOffest;
          long eocdOffset = endOfCentralDirectory.offset;
          long commentLength = endOfCentralDirectory.getCommentLength();
          // 22 is the fixed size of a ZIP end of central directory record, so the last region
          // spans the record plus its comment; a 10-byte comment gives 32. The three false flags
          // fill the places that readApkSigningBlock sets from the size mismatch and the two
          // anomaly checks.
          contentDigestSignatureOptions = new SignatureOptions(centralDirOffest, centralDirLength, eocdOffset, (int) (22L + commentLength), false, false, false);
        } finally {
          IOUtils.closeQuietly(rarFile);
        }
      }
      this.contentDigest = ApkSignatureUtil.computeContentDigest(this, contentDigestSignatureOptions, 1);
    }
    return this.contentDigest;
  }

  public byte[] getFileHash() {
      // loadSha1 returns null on failure, so a failed hash is tried again on the next call.
      if (this.fileHash == null) {
          this.fileHash = loadSha1();
      }

    return this.fileHash;
  }

  public List<LayoutOnClickParser> getLayouts() throws IOException {
      List<LayoutOnClickParser> localLinkedList = new LinkedList();

    RandomAccessZipFile localRandomAccessZipFile = null;
    try {
        localRandomAccessZipFile = openZipFile();
      RAZipEntry localRAZipEntry = localRandomAccessZipFile.getNextEntry();
      while (localRAZipEntry != null){
        String strEntryName = localRAZipEntry.getName();
        // Only entries whose names start with this prefix are parsed as layouts, in the zip's
        // entry order.
        if (strEntryName.startsWith(H_2.d(595752115))) {
          try {
            LayoutOnClickParser localLayoutOnClickParser =  new LayoutOnClickParser(localRAZipEntry.getInputStream());
            localLinkedList.add(localLayoutOnClickParser);
          } catch (ResourceParseException | XmlPullParserException e) {
            // A layout that fails to parse is logged with the APK URI and skipped; other
            // IOExceptions still propagate.
            LOG.error(H_2.d(1789744226) + getUri() + H_2.d(1034277719) + e.getMessage());
          }
        }
        localRAZipEntry = localRandomAccessZipFile.getNextEntry();
      }
    } finally {

      IOUtils.closeQuietly(localRandomAccessZipFile);
    }

      return localLinkedList;
  }

  public Manifest getManifest()
      throws ManifestException
  {
    // Loads the manifest without a resource table; see getManifest(boolean).
    return getManifest(false);
  }

  public BasicScannableResource getManifestResource() {
    if (this.manifestResource == null) {
        // The child's URI is this file's URI with a fixed suffix; its metadata comes from the
        // currently loaded manifest, which must already be set.
        this.manifestResource = new BasicScannableResource(Strings.concat(getUri(), H_2.d(157424633)));
        this.manifestResource.setMetadata(this.manifest.getMetadata());
        this.manifestResource.setParent(this);
    }
    return this.manifestResource;
  }

  public String getPackageName() throws ManifestException {
    return getManifest().packageName;
  }

  @Override
  public List<NamedPath> getPackages()
  {
      try {
          // One NamedPath pairs the package name with the version code, both read from the
          // manifest.
          return Collections.singletonList(new NamedPath(getPackageName(), getVersionCode()));
      } catch (ManifestException localManifestException) {
          LOG.error(H_2.d(950385581), localManifestException);
      }
      // A manifest failure is logged and yields an empty list.
      return Collections.EMPTY_LIST;
  }

  public ResourceTable getResources() {
      // Parsing happens only on the first call; later calls return the cached, merged table.
      if (this.resources == null) {

          RandomAccessZipFile rarFile = null;
          try {
              rarFile = openZipFile();
              // Any failure in opening, finding or parsing the entry goes to the catch below.
              InputStream inputStream = ZipEntryFinder2.findEntry(rarFile, H_2.d(488175830)).getInputStream();
              this.resources = ResourceTable.parse(inputStream);

          }catch (Exception e)
          {
              // A missing entry is not logged as an error
              if (!(e instanceof EntryNotFoundException))
              {
                  LOG.error(H_2.d(1312099168), e);
              }
              // An empty table replaces a failed parse, so callers and the split merge below never
              // see null.
              this.resources = new ResourceTable();
          } finally {
              IOUtils.closeQuietly(rarFile);
          }
          // Splits attached before this first load are merged here; later ones are merged by
          // addSplitPackage.
          Iterator localIterator = this.splits.iterator();
          while (localIterator.hasNext()) {
              ApkFile splitFile = (ApkFile)localIterator.next();
              ResourceTable localResourceTable = this.resources;
              // The split's own getResources parses its file and merges that split's own splits
              // the same way.
              ResourceTable splitFileRT = splitFile.getResources();

              Iterator rpIterator = splitFileRT.packagesById.values().iterator();
              while (rpIterator.hasNext())
              {
                  PackageChunkParser packageChunkParser = (PackageChunkParser)rpIterator.next();
                  localResourceTable.addPackage(packageChunkParser);
              }
          }
      }
      return this.resources;
  }

  public Date getSignatureDate()
      throws IOException
  {
    return getEntryLastModifiedDate(H_2.d(696351731));
  }

  public Optional<SignatureV4> getSignatureV4() {
    return this.signatureV4;
  }

  public List<ApkFile> getSplits()
  {
    // Returns the live list, so a caller's changes affect this file.
    return this.splits;
  }

  public Set<byte[]> getVerifiedSignatureHashes() {
      // Built once, from trusted chains only.
      if (this.verifiedSignatureHashes == null) {

        this.verifiedSignatureHashes = new HashSet();

        Iterator iterator = getCheckedSignatures(true).iterator();
        while (iterator.hasNext()){
          CertificateChain certChain = (CertificateChain)iterator.next();
          for(X509Certificate localX509Certificate : certChain.certificates) {
            byte[] hashBytes=null;
            boolean hasException=false;
            try {
                // Hashes each certificate's signature value from getSignature(), not the whole
                // encoded certificate.
                hashBytes = Sha1Utils.getSha1Hash(new ByteArrayInputStream(localX509Certificate.getSignature()));
            } catch (IOException | NoSuchAlgorithmException e) {
                // A certificate whose hashing fails is logged and left out, and the rest are still
                // added.
                hasException=true;
                LOG.warn(H_2.d(1399553794), e);
            }
            if (!hasException){
              this.verifiedSignatureHashes.add(hashBytes);
            }
          }
        }
      }
    return this.verifiedSignatureHashes;
  }

  public String getVersionCode()
      throws ManifestException
  {
    return getManifest().versionCode;
  }

  public String getVersionName()
      throws ManifestException
  {
      return getManifest().versionName;
  }

  public boolean hasApkSigningBlock()
  {
    // Triggers the lazy signing block read if nothing is cached.
    return getApkSigningBlock().isPresent();
  }

  @Deprecated
  public boolean hasV2Signature()
  {
    return hasApkSigningBlock();
  }

  public byte[] loadSha1() {
    byte[] sha1Hash = null;
    String prefix = H_2.d(1063113705);
    InputStream localInputStream = null;
    try
    {
      // Reads the whole file on each call; getFileHash caches the result.
      localInputStream = new FileInputStream(this.file);
      sha1Hash = Sha1Utils.getSha1Hash(localInputStream);
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable, errors included, is logged with the file path and leads to a null result.
      LOG.warn(prefix + this.file, localThrowable);
    }
    finally
    {
      IOUtils.closeQuietly(localInputStream);
    }
    return sha1Hash;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getUri());
    // With no manifest loaded, a placeholder is appended instead of loading one, so toString does
    // not read the file on a fresh instance.
    if (this.manifest == null) {
      sb.append(H_2.d(602767796));
    } else
      try {
          Manifest manifest = getManifest();
        sb.append(H_2.d(602750030));
        sb.append(manifest.minSdkVersion);
        sb.append(H_2.d(678188381));
        sb.append(manifest.targetSdkVersion);
        sb.append(H_2.d(795058802));
        sb.append(getPackageName());
        sb.append(H_2.d(1049320759));
      }
      catch (ManifestException e) {
        LOG.error(H_2.d(425768780));
        sb.append(H_2.d(602767796));
      }
    sb.append(H_2.d(259209801));

    return sb.toString();
  }

  public ApkFile withSignatureV4(SignatureV4 signatureV4) {
    // Optional.of rejects null, so a null argument throws NullPointerException.
    this.signatureV4 = Optional.of(signatureV4);
    return this;
  }

  public ApkFile withSplitPackages(List<File> list) {
    try {
      Iterator splitIterator = list.iterator();
      while(splitIterator.hasNext()) {
        File splitFile = (File)splitIterator.next();
        // Each file is wrapped in a new ApkFile and attached through addSplitPackage, so resource
        // merging follows the same rules; splits added before a failing file stay attached.
        this.addSplitPackage(new ApkFile(splitFile));
      }
      return this;
    } catch (FileNotFoundException e) {
      // The checked FileNotFoundException is rethrown unchanged through sneakyThrow, so this
      // method can throw it without declaring it.
      throw sneakyThrow(e);
    }
  }

  public Manifest getManifest(boolean readResources) throws ManifestException{
      // Reloads when nothing is cached, or when resources are requested and the cached manifest
      // has no resource table; a later call with false keeps whichever manifest is cached.
      if ((this.manifest == null) || ((readResources) && (!this.manifest.hasResourceTable)))
      {
          RandomAccessZipFile rarFile = null;
          try {
              rarFile = openZipFile();
              RAZipEntry zipEntry = ZipEntryFinder2.findEntry(rarFile, H_2.d(1157677022));
              InputStream inputStream = zipEntry.getInputStream();
              if (readResources) {
                  // The resource table, with split packages merged in, is loaded first and handed
                  // to the Manifest.
                  ResourceTable resourceTable = getResources();
                  // The Manifest is built before the finally block closes the zip view, so its
                  // constructor has to consume whatever it needs from the stream.
                  this.manifest = new Manifest(inputStream, resourceTable);
              } else {
                  this.manifest = new Manifest(inputStream);
              }
          } catch (IOException e) {
              // IOExceptions become a ManifestException with the cause attached.
              throw new ManifestException(H_2.d(581294275), e);
          } finally {
              IOUtils.closeQuietly(rarFile);
          }
      }

      return this.manifest;
  }

  public final SigningBlock readApkSigningBlock ()throws SigningBlockException, IOException{

    RandomAccessFile randomFile = null;
    RandomAccessZipFile innerRandomZipFile = null;
    try{

        String errorMessage1 = H_2.d(2094385063);
        String errorMessage2 = H_2.d(1039771914);
        // The raw file is read with RandomAccessFile for the bytes just before the central
        // directory, while the zip view supplies the end of central directory record.
        randomFile = new RandomAccessFile(getFile(), H_2.d(1688680076));
        innerRandomZipFile = openZipFile();
        EndOfCentralDirectory eocd = innerRandomZipFile.getEndOfCentralDirectory();
        long centralDirOffset = eocd.getCentralDirectoryOffset();
        // With too little room before the central directory for the size and magic words, there is
        // no signing block and null is returned instead of an exception.
        if (centralDirOffset < 32L) {
            return null;
        } else {

          // Block size and magic directly precede the central directory
          ByteBuffer buffer = ByteBuffer.allocate(SigningBlock.MAGIC_LENGTH + 8);
          // All fields are little-endian; the size sits at offset 0 of this buffer and the magic
          // words at 8 and 16, so getLong(16) needs a capacity of at least 24.
          buffer.order(ByteOrder.LITTLE_ENDIAN);
          randomFile.seek(centralDirOffset - (long) buffer.capacity());
          randomFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
          // If either magic word differs, the method reports no signing block by returning null.
          if (2334950737559900225L != buffer.getLong(8)
              || 3617552046287187010L != buffer.getLong(16) ){
            return null;
          }else {
              long signingBlockSize = buffer.getLong(0);
              // The size must be at least the trailer length and no more than the upper bound;
              // otherwise a SigningBlockException reports the size.
              if (signingBlockSize >= (long)buffer.capacity() && signingBlockSize <= 2147483639L) {
                  // The size field does not count the leading 8-byte size copy, so the whole block
                  // is size + 8. Example: size 4096 with the central directory at 100000 puts the
                  // block start at 100000 - 4104 = 95896.
                  int signingBlockTotalSize = (int)signingBlockSize + 8;
                  long signingBlockOffset = (long)centralDirOffset - (long)signingBlockTotalSize;
                  // A block that would start before the beginning of the file is rejected, and the
                  // computed offset is reported.
                  if (signingBlockOffset < 0L) {
                      throw new SigningBlockException(errorMessage2 + signingBlockOffset);
                  }

                  ByteBuffer signingRawData = ByteBuffer.allocate(signingBlockTotalSize);
                  signingRawData.order(ByteOrder.LITTLE_ENDIAN);
                  randomFile.seek(signingBlockOffset);
                  randomFile.readFully(signingRawData.array(), signingRawData.arrayOffset(), signingRawData.capacity());
                  long leadingSize = signingRawData.getLong(0);
                  // The copy of the size at the block start is compared with the one before the
                  // magic; a mismatch is recorded in the options, not rejected.
                  boolean sizeMismatch = leadingSize != signingBlockSize;
                  List anomalies = innerRandomZipFile.getAnomalies();
                  boolean hasAnomaly17 = false;
                  boolean hasAnomaly18 = false;
                  Iterator anomalyIterator = anomalies.iterator();

                  // The zip parser's anomalies with codes 17 and 18 are passed on as separate
                  // flags.
                  while(anomalyIterator.hasNext()) {
                      ZipAnomalyDetected anomaly = (ZipAnomalyDetected)anomalyIterator.next();
                      if (17 == anomaly.getCode()) {
                          hasAnomaly17 = true;
                      }

                      if (18 == anomaly.getCode()) {
                          hasAnomaly18 = true;
                      }
                  }

                  // The options record the block start, the central directory offset and the
                  // end-of-central-directory offset and length, which getContentDigest reuses.
                  SignatureOptions signatureOptions = new SignatureOptions(signingBlockOffset, (long)centralDirOffset, eocd.getOffset(), (int) eocd.getTotalLength(), sizeMismatch, hasAnomaly17, hasAnomaly18);
                  return new SigningBlock(signingRawData, signatureOptions);
              }

              throw new SigningBlockException(errorMessage1 + signingBlockSize);
          }
        }

    } finally {
        // Both file handles are closed on every path, including the early null returns.
        IOUtils.closeQuietly(innerRandomZipFile);
        IOUtils.closeQuietly(randomFile);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
