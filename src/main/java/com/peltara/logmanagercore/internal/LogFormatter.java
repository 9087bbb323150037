/*
 * Turns java.util.logging records into one text line each, with the thrown exception's stack trace
 * appended when present, and supplies a file head built from the log manager provider's header.
 * LogManagerImpl.startLogging attaches it to the rotating file handler, so every file record
 * passes through format.
 */
package com.peltara.logmanagercore.internal;

import com.peltara.commonplatform.Components;
import com.peltara.logmanagercore.LogManagerComponent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import app.strings.NativeCore;

public final class LogFormatter extends Formatter
{
    /**
     * The pattern is fixed to the US locale, so digits and separators do not change with the
     * device locale.
     */
    public final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.US);

    public final String logFileHeader;

    public LogFormatter()
    {
        super();
        // The header is fetched once here, so later changes to the provider's header are not seen
        // by this formatter.
        logFileHeader = Components.from(LogManagerComponent.class).logManagerProvider().getLogFileHeader();
    }

    @Override
    public String format(LogRecord r)
    {
        StringBuilder buf = new StringBuilder();
        buf.append(dateFormat.format(new Date(r.getMillis())));
        buf.append(' ');
        buf.append(r.getLevel().getName());
        buf.append(NativeCore.d(518888930));
        // Formatter.formatMessage applies the record's resource bundle and parameter substitution
        // before the text is appended.
        buf.append(formatMessage(r));
        buf.append('\n');
        if (r.getThrown() != null)
        {
            buf.append(NativeCore.d(1490278900));
            Throwable throwable = r.getThrown();
            PrintWriter writer = null;
            try
            {
                // printStackTrace writes into an in-memory writer, so the whole trace, including
                // causes, becomes part of the returned string.
                StringWriter stringWriter = new StringWriter();
                writer = new PrintWriter(stringWriter);
                throwable.printStackTrace(writer);
                buf.append(stringWriter.toString());
            }
            finally
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
        }
        return buf.toString();
    }

    @Override
    public String getHead(Handler handler)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(logFileHeader);
        builder.append(NativeCore.d(130029601));
        // Passing the text through String.format with no arguments expands format sequences such
        // as %n in the header.
        return String.format(builder.toString());
    }
}
