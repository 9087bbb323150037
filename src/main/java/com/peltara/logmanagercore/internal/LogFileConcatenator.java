package com.peltara.logmanagercore.internal;

import ordering.FileSortOrder;

import com.peltara.androidcommons.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.strings.NativeCore;

/** Traverses a directory, concatenating all log files into a single stream */
public final class LogFileConcatenator extends org.apache.commons.io.DirectoryWalker<File>
{
    public final File directory;

    public final FileOutputStream output;

    /**
     * Constructs a {@link LogFileConcatenator} using a file to locate and sort log files and an
     * {@link OutputStream} to receive the concatenated logs. Caller is expected to close the given
     * {@link OutputStream}.
     *
     * @param directory directory to base the root of the walk
     * @param output expected to be closed by caller
     */
    public LogFileConcatenator(File directory, FileOutputStream output)
    {
        // Directory contents are filtered and handled by the overrides below.
        super(new FileSortOrder(), 1);
        this.directory = directory;
        this.output = output;
    }

    public void concatenateLogs() throws IOException
    {
        walk(directory, null);
    }

    @Override
    public File[] filterDirectoryContents(File directory, int depth, File... files)
    {
        // Keeps only names ending with the fixed suffix, in the given order. No match yields an
        // empty array.
        List<File> validContents = new ArrayList<>();

        for (File file : files)
        {
            if (file.getName().endsWith(NativeCore.d(2113060781)))
            {
                validContents.add(file);
            }
        }

        return validContents.toArray(new File[validContents.size()]);
    }

    @Override
    public void handleFile(File file, int depth, Collection<File> collection)
        throws IOException
    {
        // Writes a header naming the file, then copies its bytes unchanged. The input is always
        // closed, but output stays open for the caller.
        FileInputStream input = null;

        try
        {
            String header = NativeCore.d(1790796038) + file.getName() + NativeCore.d(887583602);
            // getBytes uses the platform default charset.
            output.write(header.getBytes());
            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream. A zero-length read writes nothing.
            while ((len = input.read(buffer)) >= 0)
            {
                output.write(buffer, 0, len);
            }
        }
        finally
        {
            IOUtils.closeQuietly(input);
        }
    }
}
