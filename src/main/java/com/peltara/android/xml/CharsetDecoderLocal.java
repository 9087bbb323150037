/*
 * Gives each thread its own decoder for one charset, replacing malformed or unmappable input
 * rather than failing; get resets it so no state carries over between decodes.
 */
package com.peltara.android.xml;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class CharsetDecoderLocal
  extends ThreadLocal<CharsetDecoder>
{
  public final Charset charset;
  
  public CharsetDecoderLocal(Charset paramCharset)
  {
    this.charset = paramCharset;
  }
  
  @Override
  public final CharsetDecoder initialValue()
  {
    return this.charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
  }
  
  @Override
  public final CharsetDecoder get()
  {
    return (CharsetDecoder)super.get().reset();
  }
}
