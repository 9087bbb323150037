/*
 * Reads a binary XML document through the XmlPullParser interface. nextEvent pulls chunks from the
 * stream given to setInput, storing the string pool, the resource id map and namespace
 * declarations as it meets them, and stops at the first chunk that yields an event. Start elements
 * and text nodes are pushed on elementStack, and the attribute, name and text queries all read the
 * top of that stack through currentElement. An END_TAG or TEXT node is popped only at the start of
 * the following call, so queries still see it during its own event. Attribute helpers find a value
 * by plain name or by resource id and pass it to parsing functions that return Optional, while
 * many optional interface features throw NotSupportedException.
 */
package com.peltara.android.xml;

import text.StringBuilders;
import com.peltara.utils.ByteUtils;
import com.zentero.mobile.connect.checkout.dialog.AttributeDisplayValue;
import com.zentero.mobile.connect.checkout.dialog.BooleanAttributeParser;
import errors.NotSupportedException;
import functions.AttributeFilter;
import functions.AttributeValueFunction;
import mappers.AttributeMapper;
import app.strings.NativeCore;
import text.StringFormatter;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NortaDexPullParser
  implements XmlPullParser
{
  public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(NortaDexPullParser.class);
  /**
   * Holds the open start elements plus any current text node; its top is the node the queries
   * report on and its size is the depth.
   */
  public final Stack<XmlNode> elementStack = new Stack();
  /**
   * Current event as an XmlPullParser constant: 0 START_DOCUMENT, 1 END_DOCUMENT, 2 START_TAG, 3
   * END_TAG, 4 TEXT.
   */
  public int eventType;
  /**
   * False until the first chunk header has been read; passed to readHeader for every chunk, and it
   * also marks the first chunk, whose body the default case never skips.
   */
  public boolean headerRead = false;
  public DataInputStream input;
  public String inputEncoding;
  /**
   * Namespaces in scope keyed by URI, so a second declaration of the same URI replaces the first
   * and its end chunk removes it entirely.
   */
  public final HashMap<String, XmlNamespace> namespaces = new HashMap();
  public final ResourceTable resourceTable;
  /**
   * Resource id for each attribute name index, from the 384 chunk; while it is null, lookups by
   * resource id find nothing.
   */
  public int[] resourceIds;
  /**
   * Replaced by each string pool chunk that is read.
   */
  public StringPool stringPool;
  
  public NortaDexPullParser()
  {
    this(new ResourceTable());
  }
  
  /**
   * Starts at START_DOCUMENT with no namespaces and no open nodes; setInput must be called before
   * next, since input stays null until then.
   */
  public NortaDexPullParser(ResourceTable paramResourceTable)
  {
    this.resourceTable = paramResourceTable;
    this.namespaces.clear();
    this.elementStack.clear();
    this.eventType = 0;
  }
  
  /**
   * Gives an empty Optional instead of throwing for text that is not a float, e.g. "1.5" gives 1.5
   * and "abc" gives empty.
   */
  public static Optional parseFloat(String paramString)
  {
    try
    {
      return Optional.of(Float.parseFloat(paramString));
    }
    catch (NumberFormatException e)
    {
      return Optional.empty();
    }
  }
  
  public static boolean nonEmpty(String paramString)
  {
    return !paramString.isEmpty();
  }
  
  /**
   * Matches the text against two fixed words, ignoring case; any other text gives empty.
   */
  public static Optional parseBoolean(String paramString)
  {
    if (paramString.equalsIgnoreCase(NativeCore.decode(960781463))) {
      return Optional.of(Boolean.TRUE);
    }
    if (paramString.equalsIgnoreCase(NativeCore.decode(1014279360))) {
      return Optional.of(Boolean.FALSE);
    }
    return Optional.empty();
  }
  
  /**
   * Same shape as parseBoolean but with its own pair of words; unmatched text gives empty.
   */
  public static Optional parseFlag(String paramString)
  {
    if (paramString.equalsIgnoreCase(NativeCore.decode(1250691519))) {
      return Optional.of(Boolean.TRUE);
    }
    if (paramString.equalsIgnoreCase(NativeCore.decode(1880739195))) {
      return Optional.of(Boolean.FALSE);
    }
    return Optional.empty();
  }
  
  /**
   * Returns empty for text that is not an int after logging a warning with the text and the
   * attribute; logException decides whether the stack trace is attached.
   */
  public static Optional parseInt(boolean logException, AttributeName baseActivity, String paramString)
  {
    try
    {
      return Optional.of(Integer.parseInt(paramString));
    }
    catch (NumberFormatException e)
    {
      String separator = NativeCore.decode(1831211966);
      String prefix = NativeCore.decode(1521011516);
      if (logException) {
        LOGGER.warn(new StringBuilder(prefix).append(paramString).append(separator).append(baseActivity).toString(), e);
      } else {
        LOGGER.warn(new StringBuilder(prefix).append(paramString).append(separator).append(baseActivity).toString());
      }
      return Optional.empty();
    }
  }
  
  // Looks up an attribute of the current start element by its resource id
  public final Optional<XmlAttribute> findAttributeByResId(AttributeName baseActivity)
  {
    // Callable only while a node is current, so before the first start element or after
    // END_DOCUMENT it throws.
    if (currentElement() == null) {
      throw new IllegalStateException(NativeCore.decode(290621289));
    }
    for (XmlAttribute xmlAttribute : ((XmlStartElement)currentElement()).attributes) {
      int nameIndex = xmlAttribute.nameIndex;
      int[] resourceIds = this.resourceIds;
      // An attribute matches when its name index lies inside the resource id map and the id there
      // equals the requested one, e.g. nameIndex 2 with ids {a, b, X} matches id X; with no map or
      // an out-of-range index the attribute is passed over.
      if ((resourceIds != null) && (nameIndex >= 0) && (nameIndex < resourceIds.length) && (resourceIds[nameIndex] == baseActivity.resourceId)) {
        return Optional.of(xmlAttribute);
      }
    }
    return Optional.empty();
  }
  
  public final void applyMaxAspectRatio()
  {
    getAttributeString(AttributeName.MAX_ASPECT_RATIO).flatMap(new AttributeMapper(3));
  }
  
  @Override
  public final void defineEntityReplacementText(String paramString1, String paramString2) {}
  
  @Override
  public final int getAttributeCount()
  {
    if (currentElement() == null) {
      return 0;
    }
    // Only a node whose class is exactly XmlStartElement has attributes here; a text node or any
    // subclass reports 0.
    if (XmlStartElement.class.equals(currentElement().getClass())) {
      return ((XmlStartElement)currentElement()).attributeCount;
    }
    return 0;
  }
  
  @Override
  public final String getAttributeName(int paramInt)
  {
    // An index at or past the attribute count, or any index when no node is current, is rejected
    // with IllegalArgumentException.
    if ((currentElement() == null) || (paramInt >= getAttributeCount())) {
      throw new IllegalArgumentException(StringFormatter.join(paramInt, NativeCore.decode(2118347823)));
    }
    return ((XmlStartElement)currentElement()).getAttributes()[paramInt].getName();
  }
  
  @Override
  public final String getAttributeNamespace(int paramInt)
  {
    if ((currentElement() == null) || (paramInt >= getAttributeCount())) {
      throw new IllegalArgumentException(StringFormatter.join(paramInt, NativeCore.decode(86295005)));
    }
    return ((XmlStartElement)currentElement()).getAttributes()[paramInt].getNamespace();
  }
  
  @Override
  public final String getAttributePrefix(int paramInt)
  {
    // The prefix is found through the attribute's namespace URI in the in-scope map; an attribute
    // without a namespace, or one whose URI is no longer declared, gets the fixed fallback.
    String attributeNamespace = getAttributeNamespace(paramInt);
    if (attributeNamespace != null)
    {
      XmlNamespace xmlNamespace = this.namespaces.get(attributeNamespace);
      if (xmlNamespace != null) {
        return xmlNamespace.prefix;
      }
    }
    return NativeCore.decode(685179596);
  }
  
  @Override
  public final String getAttributeType(int paramInt)
  {
    return null;
  }
  
  @Override
  public final String getAttributeValue(int paramInt)
  {
    if ((currentElement() == null) || (paramInt >= getAttributeCount())) {
      throw new IllegalArgumentException(StringFormatter.join(paramInt, NativeCore.decode(424656469)));
    }
    return ((XmlStartElement)currentElement()).getAttributes()[paramInt].displayValue();
  }
  
  @Override
  public final String getAttributeValue(String paramString1, String paramString2)
  {
    // Falls back to a fixed string when no attribute matches, so callers cannot tell absence from
    // that value.
    return (String)findAttributeValue(paramString1, paramString2)
      .orElse(NativeCore.decode(65087445));
  }
  
  public final Optional<String> findAttributeValue(String paramString1, String paramString2)
  {
    if (currentElement() == null) {
      throw new IllegalStateException(NativeCore.decode(1787234915));
    }
    for (XmlAttribute xmlAttribute : ((XmlStartElement)currentElement()).attributes) {
      // A null namespace argument matches any namespace, names compare exactly, and the first
      // match in attribute order wins.
      if (((paramString1 == null) || (xmlAttribute.namespace.equals(paramString1))) && (xmlAttribute.name.equals(paramString2))) {
        // A null display value becomes empty, the same result as no match.
        return Optional.ofNullable(xmlAttribute.displayValue());
      }
    }
    return Optional.empty();
  }
  
  public final Optional<Boolean> findUnnamespacedAttribute(String paramString)
  {
    // When the name is absent, a fixed default string is parsed instead, so the result reflects
    // that default rather than being empty outright.
    return Optional.ofNullable((String)findAttributeValue(null, paramString)
      .orElse(NativeCore.decode(1361641510))).flatMap(new BooleanAttributeParser(1));
  }
  
  public final Optional<String> getAttributeString(AttributeName baseActivity)
  {
    // Looks the attribute up by resource id, not by name, so it depends on the resource id map
    // having been read.
    return findAttributeByResId(baseActivity).map(new AttributeDisplayValue(1));
  }
  
  public final Optional<Boolean> getAttributeBoolean(AttributeName baseActivity)
  {
    return getAttributeString(baseActivity)
      .flatMap(new BooleanAttributeParser(1));
  }
  
  public final Optional<Integer> getAttributeBooleanOrDefault(AttributeName baseActivity, boolean paramBoolean)
  {
    // Empty when the attribute is absent; otherwise AttributeValueFunction receives the attribute
    // and the flag along with the value.
    return getAttributeString(baseActivity)
      .flatMap(new AttributeValueFunction(baseActivity, paramBoolean));
  }
  
  public final List getAttributeList(AttributeName baseActivity, String paramString)
  {
    // The separator is a regular expression, as String.split requires, so "a,b,c" with "," gives
    // [a, b, c] but characters such as "|" need escaping; an absent value, or one AttributeFilter
    // rejects, gives an empty list.
    return (List)getAttributeString(baseActivity)
      .filter(new AttributeFilter())
      .map(value -> Arrays.asList(((String)value).split(paramString)))
      .orElse(Collections.EMPTY_LIST);
  }
  
  @Override
  public final int getColumnNumber()
  {
    return 0;
  }
  
  @Override
  public final int getDepth()
  {
    // A TEXT node sits on the stack too, so depth during a text event is one more than its
    // element's, and at END_TAG the closing element is still counted.
    return this.elementStack.size();
  }
  
  @Override
  public final int getEventType()
  {
    return this.eventType;
  }
  
  @Override
  public final boolean getFeature(String paramString)
  {
    return false;
  }
  
  @Override
  public final String getInputEncoding()
  {
    return this.inputEncoding;
  }
  
  @Override
  public final int getLineNumber()
  {
    return currentElement() != null ? currentElement().lineNumber : 0;
  }
  
  @Override
  public final String getName()
  {
    // At END_TAG the start element is still on top, so its name is reported; a text node or no
    // node gives the fixed fallback.
    return (currentElement() == null) || (!XmlStartElement.class.equals(currentElement().getClass())) ? NativeCore.decode(745435033) : ((XmlStartElement)currentElement()).name;
  }
  
  @Override
  public final String getNamespace()
  {
    return (currentElement() == null) || (!XmlStartElement.class.equals(currentElement().getClass())) ? NativeCore.decode(2024682546) : ((XmlStartElement)currentElement()).namespace;
  }
  
  @Override
  public final String getNamespace(String paramString)
  {
    // Linear search by prefix over a HashMap, so if two URIs share a prefix, which one is returned
    // is not defined.
    for (XmlNamespace xmlNamespace : this.namespaces.values())
    {
      if (xmlNamespace.prefix.equals(paramString)) {
        return xmlNamespace.uri;
      }
    }
    return NativeCore.decode(1586454541);
  }
  
  @Override
  public final int getNamespaceCount(int paramInt)
  {
    throw new IllegalStateException(NativeCore.decode(1110629119));
  }
  
  @Override
  public final String getNamespacePrefix(int paramInt)
  {
    throw new NotSupportedException(NativeCore.decode(1564219350));
  }
  
  @Override
  public final String getNamespaceUri(int paramInt)
  {
    throw new NotSupportedException(NativeCore.decode(1079852354));
  }
  
  @Override
  public final String getPositionDescription()
  {
    // Reports the current node's comment, with a fixed string when no node is current.
    return currentElement() != null ? currentElement().comment : NativeCore.decode(1283356685);
  }
  
  @Override
  public final String getPrefix()
  {
    if ((currentElement() != null) && (XmlStartElement.class.equals(currentElement().getClass()))) {
      XmlNamespace xmlNamespace = this.namespaces.get(((XmlStartElement)currentElement()).namespace);
      if (xmlNamespace != null) {
        return xmlNamespace.prefix;
      }
    }
    return NativeCore.decode(608486564);
  }
  
  @Override
  public final Object getProperty(String paramString)
  {
    throw new NotSupportedException(NativeCore.decode(111525654));
  }
  
  @Override
  public final String getText()
  {
    // Only a node whose class is exactly XmlCdata has text; for elements or no node the fixed
    // fallback is returned.
    return (currentElement() == null) || (!XmlCdata.class.equals(currentElement().getClass())) ? NativeCore.decode(1321835205) : ((XmlCdata)currentElement()).text;
  }
  
  @Override
  public final char[] getTextCharacters(int[] paramArrayOfInt)
  {
    throw new NotSupportedException(NativeCore.decode(1502749462));
  }
  
  @Override
  public final boolean isAttributeDefault(int paramInt)
  {
    throw new NotSupportedException(NativeCore.decode(1745694332));
  }
  
  @Override
  public final boolean isEmptyElementTag()
  {
    throw new NotSupportedException(NativeCore.decode(1879471428));
  }
  
  @Override
  public final boolean isWhitespace()
  {
    throw new NotSupportedException(NativeCore.decode(1835658625));
  }
  
  /**
   * The manifest and layout readers call next() without handling its checked exceptions, so it
   * rethrows them undeclared; they reach the caller unchanged.
   */
  @Override
  public final int next()
  {
    try {
      return nextEvent();
    } catch (XmlPullParserException | IOException e) {
      throw NortaDexPullParser.<RuntimeException>rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original checked exception is thrown unchanged;
    // the RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }

  public final int nextEvent()
    throws XmlPullParserException, IOException
  {
    // Once END_DOCUMENT has been reported, a further call throws EOFException instead of repeating
    // it.
    if (this.eventType == 1) {
      throw new EOFException(NativeCore.decode(61616803));
    }
    if ((this.eventType == 3) || (this.eventType == 4)) {
      // The END_TAG or TEXT node was kept for its own event so queries could see it; it is dropped
      // here, before reading on.
      this.elementStack.pop();
    }
    try
    {
      // Reads chunks until one of them produces a parser event
      readChunks:
      while (true)
      {
        ChunkHeader localChunkHeader = new ChunkHeader();
        // The document's own first chunk holds the whole document as its body.
        boolean firstChunk = !this.headerRead;
        try
        {
          // headerRead is set only after a header reads without error.
          localChunkHeader.readHeader(this.input, this.headerRead);
          this.headerRead = true;
        }
        catch (ResourceParseException localResourceParseException)
        {
          // A malformed header surfaces as XmlPullParserException with the parse error kept as its
          // cause.
          XmlPullParserException xmlPullParserException1 = new XmlPullParserException(NativeCore.decode(420227361));
          xmlPullParserException1.initCause(localResourceParseException);
          throw xmlPullParserException1;
        }
        switch (localChunkHeader.type)
        {
        case 1: 
          // The chunk size fixes the buffer and readHeader reads the whole pool body, leaving the
          // stream at the next chunk.
          this.stringPool = new StringPool(localChunkHeader);
          this.stringPool.readHeader(this.input);
          continue;
        case 3: 
          // This chunk type reports START_DOCUMENT and ends the call.
          this.eventType = 0;
          break readChunks;
        case 384: 
          // Resource id map: one id per attribute name index
          long idCount = (localChunkHeader.size - 8L) / 4L;
          // Rejects a size smaller than the 8-byte header or an id count too large for an int
          // array; e.g. size 40 gives (40 - 8) / 4 = 8 ids.
          if ((localChunkHeader.size < 8L) || (idCount > Integer.MAX_VALUE - 8)) {
            throw new XmlPullParserException(NativeCore.decode(420227361));
          }
          // The id array grows while reading, so its size follows the data actually present
          int[] ids = new int[(int)Math.min(idCount, 1024L)];
          DataInputStream localDataInputStream2 = this.input;
          for (int j = 0; j < idCount; j++)
          {
            if (j == ids.length) {
              // Doubling is capped at idCount, so 3000 ids grow the array 1024, 2048, 3000.
              ids = Arrays.copyOf(ids, (int)Math.min(idCount, 2L * ids.length));
            }
            // DataInputStream reads big-endian; each value goes through reverseInt before storage,
            // as StringPool's header fields do.
            ids[j] = ByteUtils.reverseInt(localDataInputStream2.readInt());
          }
          this.resourceIds = ids;
          continue;
        case 256: 
          XmlNamespace localXmlNamespace1 = new XmlNamespace(this);
          localXmlNamespace1.read(this.input);
          // Declares the namespace for later prefix lookups; no event is reported.
          this.namespaces.put(localXmlNamespace1.uri, localXmlNamespace1);
          continue;
        case 257: 
          XmlNamespace localXmlNamespace2 = new XmlNamespace(this);
          localXmlNamespace2.read(this.input);
          // Takes the URI out of scope; no event is reported.
          this.namespaces.remove(localXmlNamespace2.uri);
          continue;
        case 258: 
          XmlStartElement localXmlStartElement = new XmlStartElement(this);
          localXmlStartElement.read(this.input);
          this.eventType = 2;
          // The element stays on the stack until its END_TAG has been reported and the following
          // call pops it.
          this.elementStack.push(localXmlStartElement);
          break readChunks;
        case 259: 
          // The end chunk is read and discarded; END_TAG is reported while the matching start
          // element is still on top.
          new XmlEndNamespace(this).read(this.input);
          this.eventType = 3;
          break readChunks;
        case 260: 
          XmlCdata localXmlCdata = new XmlCdata(this);
          localXmlCdata.read(this.input);
          // Pushed like an element so getText can read it; the next call pops it.
          this.elementStack.push(localXmlCdata);
          this.eventType = 4;
          break readChunks;
        default: 
          // An unknown chunk body is skipped by its size minus the 8-byte header, never by a
          // negative count, except the first chunk's, which is the document. Before the first
          // event, the chunk then ends the call as START_DOCUMENT.
          if (!firstChunk) {
            skipFully(Math.max(localChunkHeader.size - 8L, 0L));
          }
          // Once any event has been reported, unknown chunks are skipped silently and reading
          // continues.
          if (this.eventType == 0)
          {
            LOGGER.warn(NativeCore.decode(1150309506), Integer.valueOf(localChunkHeader.type));
            break readChunks;
          }
          continue;
        }
      }
    }
    catch (EOFException localEOFException)
    {
      // Running out of input anywhere, even in the middle of an element, ends the document with
      // the stack emptied.
      this.eventType = 1;
      this.elementStack.clear();
    }
    return this.eventType;
  }
  
  @Override
  public final int nextTag()
    throws XmlPullParserException, IOException
  {
    int j;
    do
    {
      j = next();
    } while ((j != 2) && (j != 1));
    return j;
  }
  
  @Override
  public final String nextText()
  {
    throw new NotSupportedException(NativeCore.decode(1499324989));
  }
  
  @Override
  public final int nextToken()
    throws XmlPullParserException, IOException
  {
    // Reports the same events as next, with no extra token types.
    return next();
  }
  
  @Override
  public final void require(int paramInt, String paramString1, String paramString2)
    throws XmlPullParserException
  {
    // Null namespace or name arguments match anything; at END_TAG the names compared come from the
    // still-current start element.
    if ((paramInt != this.eventType) || ((paramString1 != null) && (!getNamespace().equals(paramString1))) || ((paramString2 != null) && (!getName().equals(paramString2)))) {
      String separator = NativeCore.decode(81329622);
      throw new XmlPullParserException(StringBuilders.appendAndBuild(new StringBuilder(NativeCore.decode(1734982008)).append(paramInt).append(separator).append(paramString1).append(separator), paramString2, NativeCore.decode(106138682)));
    }
  }
  
  @Override
  public final void setFeature(String paramString, boolean paramBoolean)
  {
    throw new NotSupportedException(NativeCore.decode(1718273468));
  }
  
  @Override
  public final void setInput(InputStream paramInputStream, String paramString)
  {
    this.input = new DataInputStream(paramInputStream);
    // The encoding is only reported back by getInputEncoding; StringPool chooses its decoder from
    // its own flags.
    this.inputEncoding = paramString;
  }
  
  @Override
  public final void setInput(Reader paramReader)
  {
    throw new NotSupportedException(NativeCore.decode(188620088));
  }
  
  @Override
  public final void setProperty(String paramString, Object paramObject)
  {
    throw new NotSupportedException(NativeCore.decode(1657725278));
  }
  
  private void skipFully(long count)
    throws IOException
  {
    // InputStream.skip may skip fewer bytes than asked, or none; reading one byte then tells end
    // of stream from a stall. E.g. count 10 with skip returning 4 then 0 reads one byte and then
    // skips the remaining 5.
    while (count > 0L)
    {
      long skipped = this.input.skip(count);
      if (skipped <= 0L)
      {
        if (this.input.read() < 0) {
          throw new EOFException();
        }
        skipped = 1L;
      }
      count -= skipped;
    }
  }
  
  public final XmlNode currentElement()
  {
    // Null when no node is open, which the queries treat as no current element.
    return elementStack.empty() ? null : (XmlNode)elementStack.peek();
  }
}
