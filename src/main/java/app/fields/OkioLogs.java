package app.fields;

import java.util.logging.Logger;

/** Logging used by Okio. */
public final class OkioLogs {
  /**
   * Logging configuration has to match the name "okio.Okio" to filter these warnings.
   */
  public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
