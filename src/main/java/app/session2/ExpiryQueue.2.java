package app.session2;

import app.interop.Strings;

import logging.LogMessageBuilder;

import java.util.Vector;

import app.strings.NativeCore;

public class ExpiryQueue {
  public EntryChain holder = new EntryChain();

  // Joins the text of the queued entries, each one preceded by the same decoded prefix.
  public final String join(Vector items) {
    if (items != null && items.size() != 0) {
      String prefix = NativeCore.decode(1452864169);
      String out = prefix;

      for (int i = 0; i < items.size(); i++) {
        TimedEntry item = (TimedEntry) items.get(i);

        if (i > 0)
          out = Strings.concat(out, NativeCore.decode(223129631));
        out = LogMessageBuilder.of(out, prefix).append(item.text).toString();
      }

      return out;
    }
    return StringDecoder.xorDecode("",
        3758, 5, 67);
  }
}
