/*
 * Turns a JSON object string into a TaskExtra by copying each top-level member as a string. Empty
 * or unparsable input yields an empty or partly filled TaskExtra instead of an exception.
 */
package com.peltara.acron.scheduler.task;

import app.parcel.StringUtils2;

import com.peltara.androidcommons.log.HandledLogEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Processes {@link TaskInfo} extras String
 */
public final class TaskExtraParser {

  public static final Logger LOG = LoggerFactory.getLogger(TaskExtraParser.class);

  /**
   * Parses {@code String} and returns {@link TaskExtra}
   *
   * @param input extras as {@code String}
   * @return {@link TaskExtra}
   */
  public static TaskExtra parseExtras(final String input) {
    final TaskExtra taskExtra = new TaskExtra();
    // Empty input returns an empty TaskExtra and logs at info level, not as an error.
    if (StringUtils2.isEmpty(input)) {
      LOG.info("Unable to convert empty input to Task Extra", HandledLogEntry.INSTANCE);
      return taskExtra;
    }
    try {
      final JsonElement jsonObject = JsonParser.parseString(input);
      // A non-object top level makes getAsJsonObject throw IllegalStateException, and values such
      // as nested objects or JSON null make getAsString throw. Both are caught below, so keys
      // stored before the failure stay in the result.
      for (final Map.Entry<String, JsonElement> entry : jsonObject.getAsJsonObject().entrySet()) {
        taskExtra.putString(entry.getKey(), entry.getValue().getAsString());
      }
    }
    catch (JsonSyntaxException | JsonIOException | IllegalStateException | UnsupportedOperationException ex) {
      LOG.error("Unable to convert String to Task Extra.", ex.getMessage());
    }
    return taskExtra;
  }
}
