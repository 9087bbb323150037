package app.session2;

import ErrorInfo.ErrorFormatter;

// Lowercases the requested name, maps one alias onto its canonical form, checks it
// against the supported set and wraps it, or throws when it is not supported.
public class HandlerFactory extends DefaultProvider {

  @Override
  public Property2 resolve2(final String scheme)
      throws CryptoException {

    String lowerScheme = scheme.toLowerCase();
    if (lowerScheme.equals(
        StringDecoder.xorDecode(
          "",
          3095,
          3,
          62))) {
      lowerScheme = StringDecoder.xorDecode(
          "",
          3098,
          7,
          4);
    }

    if (!supportedSchemes.contains(lowerScheme)) {
      throw new CryptoException(ErrorFormatter.format(
            "",
            3148,
            16,
            62,
            new StringBuilder().append(
              StringDecoder.xorDecode(
                "",
                3105,
                43,
                81))
            .append(scheme)));
    }
    return new SchemeProperty(lowerScheme);
  }
}
