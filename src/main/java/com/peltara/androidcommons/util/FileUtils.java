package com.peltara.androidcommons.util;

import android.content.res.AssetFileDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

import fileops.DirectoryDeleter;
import app.interop.Strings;
import app.strings.NativeCore;

/**
 * Utility for common file tasks.
 */
public final class FileUtils
{
    public static final Logger logger = LoggerFactory.getLogger(FileUtils.class);

    public static void closeQuietly(AssetFileDescriptor descriptor)
    {
        if (null != descriptor)
        {
            try
            {
                descriptor.close();
            }
            catch (final IOException ignored)
            {
            }
        }
    }

    /**
     * A null argument is ignored. Only IOException is swallowed; runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close();
            }
            catch (final IOException ignored)
            {
            }
        }
    }

    public static void closeQuietly(ZipFile zipFile)
    {
        if (null != zipFile)
        {
            try
            {
                zipFile.close();
            }
            catch (final IOException ignored)
            {
            }
        }
    }

    /**
     * Count the number of files in a directory and in its immediate subdirectories.
     * 
     * @param directory
     *            The directory to count files in
     * @param filter
     *            A filter for the files to be counted.
     * @return int the number of files in the given directory
     */
    public static int countFilesInDir(File directory, FileFilter filter)
    {
        int count = 0;
        // A null, unreadable, hidden or non-directory argument gives 0.
        if ((null != directory) && directory.canRead() && !directory.isHidden() && directory.isDirectory())
        {
            // The directory is listed twice. The filtered list supplies the top-level files; the
            // unfiltered list ensures subdirectories are visited even when the filter would reject
            // them.
            File[] files = directory.listFiles();
            File[] files_filtered = directory.listFiles(filter);// filter the
                                                                // files
            // count files in directory
            if (null != files_filtered)
            {
                for (File file : files_filtered)
                {
                    // Entries the filter accepts are counted only if they are readable, visible
                    // files, never directories.
                    if ((null != file) && file.canRead() && !file.isHidden() && !file.isDirectory())
                    {
                        count++;
                    }
                }
            }
            // count files in directories
            if (null != files)
            {
                for (File file : files)
                {
                    // Only one level down; files nested deeper are not counted. Hidden or
                    // unreadable subdirectories are skipped.
                    if ((null != file) && file.canRead() && !file.isHidden() && file.isDirectory())
                    {
                        File[] subDirFiles = file.listFiles(filter);// filter
                                                                    // the
                                                                    // files
                                                                    // in
                                                                    // subdirs
                        if (null != subDirFiles)
                        {
                            for (File innerFile : subDirFiles)
                            {
                                if ((null != innerFile) && innerFile.canRead() && !innerFile.isHidden()
                                    && !innerFile.isDirectory())
                                {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Deletes the file or directory and its content quietly and ignores any
     * errors.
     * 
     * @param filePath
     *            the path to file or directory
     */
    public static void deleteQuietly(String filePath)
    {
        // A null path throws here, outside both try blocks.
        File file = new File(filePath);
        // loads DirectoryDeleter before it is used
        int mode = DirectoryDeleter.mode;
        // Contents go first because File.delete cannot remove a non-empty directory. Failures in
        // either step are swallowed, so the caller cannot tell whether anything remains.
        try
        {
            if (file.isDirectory())
            {
                DirectoryDeleter.deleteContents(file);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
        try
        {
            file.delete();
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * If canonicalization fails, falls back to the absolute form, which does not resolve symbolic
     * links or "..".
     */
    public static File getCanonicalFile(File file)
    {
        try
        {
            return file.getCanonicalFile();
        }
        catch (Exception e)
        {
            // failed to get cannonical file!
            return file.getAbsoluteFile();
        }
    }

    public static String getCanonicalPath(File file)
    {
        try
        {
            return file.getCanonicalPath();
        }
        catch (Exception e)
        {
            // failed to get cannonical path!
            return file.getAbsolutePath();
        }
    }

    /**
     * Given a file path, determine the level of the directory the file is under,
     * counted as the number of separators in the path, ignoring the last character.
     * @param filePath String
     * @return int containing the level, -1 if filePath is invalid
     */
    public static int getDirLevel(String filePath) {
        // The final character is never examined, so a trailing separator is not counted. With '/'
        // as separator: "/a/b/" gives 2, "/a/b/c.txt" gives 3, "a" gives 0. Only null or empty
        // input gives -1.
        if ((null != filePath) && !filePath.isEmpty()) {
            // ignore end slash
            int len = filePath.length() - 1;
            int idx = 0;
            int level = 0;
            while(idx < len) {
                if (filePath.charAt(idx) == File.separatorChar) {
                    level++;
                }
                idx++;
            }
            return level;
        }
        return -1;
    }

    /**
     * Returns file extension for a given file, or a default value if the file
     * is null or the extension cannot be determined.
     * 
     * @param file
     *            The file from which the path with the appended extension is
     *            required
     * @return Extension of the given file denoted in String.
     */
    public static String getFileExtension(File file)
    {
        if (null != file)
        {
            String path = file.getPath();
            try
            {
                // When the searched text is absent, lastIndexOf gives -1, so the substring starts
                // at 0 and the whole path is returned. Directory parts of the path are searched
                // too.
                return path.substring(path.lastIndexOf(NativeCore.d(2009205452)) + 1, path.length());
            }
            catch (IndexOutOfBoundsException e)
            {
                // log this case and fall back to the default value
                Strings.logMessage(NativeCore.d(1146727317), path, logger);
            }
        }
        // Reached when file is null or the substring failed.
        return NativeCore.d(1746586637);
    }

    /**
     * Selects and returns the name of the directory that has been modified
     * most recently.
     *
     * @param dirs
     *            an array of directory names
     * @return the name of the directory that has been modified more recently
     */
    public static String getMostRecentModifiedDirectory(String[] dirs)
    {
        // A null array throws. If no entry is a visible directory, the default name comes back.
        long latestDate = 0; // Epoch
        String latestDir = NativeCore.d(1697107521);
        int len = dirs.length;
        for (int i = 0; i < len; i++)
        {
            String dir = dirs[i];
            File fd = new File(dir);
            if (!fd.isHidden() && fd.isDirectory())
            {
                try
                {
                    long dirDate = fd.lastModified();
                    // With >=, the later array entry wins a tie. lastModified returns 0 when the
                    // time cannot be read, so such a directory can still replace the default.
                    if (dirDate >= latestDate)
                    {
                        latestDate = dirDate;
                        latestDir = dir;
                    }
                }
                catch (SecurityException exc)
                {
                    logger.error(NativeCore.d(1580258656), exc);
                }
            }
        }
        return latestDir;
    }

    /**
     * Given an old file path, a new root (ancestor) file path and an old root (ancestor)
     * path, return a new file path that the old file path would have had if the root and the file was
     * moved to a new location (either directory path).
     * @param oldFilePath String path of the file
     * @param oldRoot the path of the old ancestor
     * @param newRoot the path of the new ancestor
     * @return a new file path based on transplanting the old path under the new oldRoot path.
     */
    public static String getNewPathGivenMovedAncestor(String oldFilePath, String oldRoot, String newRoot) {
        // Drops the first oldRoot.length() characters without checking that oldFilePath starts
        // with oldRoot. Example: "/a/b/c", "/a", "/x" give "/x/b/c". An oldRoot longer than
        // oldFilePath throws.
        return Strings.concat(newRoot, oldFilePath.substring(oldRoot.length()));
    }

    /**
     * isAncestor
     * returns true if ancestorPath is an ancestor directory of descendantPath.
     * @param ancestorPath String file path
     * @param descendantPath String file path
     * @return boolean true if so.
     */
    public static boolean isAncestor(String ancestorPath, String descendantPath) {
        return isAncestor(new File(ancestorPath), new File(descendantPath));
    }

    /**
     * isAncestor
     * returns true if ancestor is an ancestor directory of descendant, comparing canonical files.
     * @param ancestor File
     * @param descendant File
     * @return boolean true if so.
     */
    public static boolean isAncestor(File ancestor, File descendant) {
        // The search starts at the descendant's parent, so a path is never its own ancestor.
        // Canonical forms let links and ".." compare equal.
        File f = getCanonicalFile(ancestor);
        boolean b = false;
        File p = getCanonicalFile(descendant).getParentFile();
        while (p != null) {
            if (p.equals(f)) {
                b = true;
                break;
            }
            p = p.getParentFile();
        }
        return b;
    }

    /**
     * Reads all of <code>file</code> into a <code>byte[]</code>. The stream opened on the file is closed.
     *
     * @param file the file providing the data
     * @return a <code>byte[]</code> with the data read from the file
     * @throws IOException when the file cannot be read or its length is not less than INT_MAX
     */
    public static byte[] readFullyAsBytes(File file) throws IOException
    {
        final String fileLengthExceedsMsg = NativeCore.d(195215450);

        InputStream input = null;
        try
        {
            input = new FileInputStream(file);

            // The comparison is strict, so a length of exactly Integer.MAX_VALUE is rejected too.
            // If the file changes size while being read, the size check in the stream overload
            // throws.
            long fileLength = file.length();
            /* Fast fail if the file length does not fit in an int */
            if (fileLength < Integer.MAX_VALUE)
            {
                return readFullyAsBytes(input, (int)fileLength);
            }
            else
            {
                throw new IOException(fileLengthExceedsMsg + file.getPath() + NativeCore.d(1383453050));
            }
        }
        finally
        {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Reads all of <code>input</code> as a string using provided Reader until {@link InputStream#read} returns -1.
     *
     * @param reader the InputStreamReader to be read
     * @return a {@code String} with the data read by InputStreamReader
     * @throws IOException
     */
    public static String readFullyAsString(InputStreamReader reader) throws IOException
    {
        try
        {
            StringBuilder builder = new StringBuilder(1024);
            String lastResponseString;
            char[] lastResponseBytes = new char[1024];
            int responseBytes = 0;
            // This method takes ownership of the reader and closes it even on failure.
            while ((responseBytes = reader.read(lastResponseBytes)) > 0)
            {
                builder.append(lastResponseBytes, 0, responseBytes);
            }
            lastResponseString = builder.toString();
            return lastResponseString;
        }
        finally
        {
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * Reads all of <code>file</code> as a string using UTF-8. The stream opened on the file is closed.
     *
     * @param file the file providing the data
     * @return a {@code String} with the data read from the file
     * @throws IOException
     */
    public static String readFullyAsString(File file) throws IOException
    {
        FileInputStream input = null;

        try
        {
            input = new FileInputStream(file);
            // The finally block also closes input when creating the reader throws. Otherwise input
            // is closed twice, once through the reader and once here.
            InputStreamReader reader = new InputStreamReader(input, "UTF-8");
            return readFullyAsString(reader);
        }
        finally
        {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Store the provided byte array to the provided file destination.
     *
     * @param data        the bytes to be stored
     * @param destination the destination file
     * @throws IOException when the file cannot be written.
     */
    public static void saveTo(byte[] data, File destination) throws IOException {
        FileOutputStream fos = null;
        try {
            // An existing file is truncated and overwritten, not appended to.
            fos = new FileOutputStream(destination);
            fos.write(data);
            fos.flush();
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Reads all of <code>input</code> as a string until {@link InputStream#read} returns -1.
     *
     * @param input the InputStream to be read
     * @return a {@code String} with the data read by InputStream
     * @throws IOException
     */
    public static String readFullyAsString(InputStream input) throws IOException
    {
        try
        {
            ByteArrayOutputStream builder = new ByteArrayOutputStream(1024);
            String lastResponseString;
            byte[] lastResponseBytes = new byte[1024];
            int responseBytes = 0;
            // Unlike readFullyAsBytes(InputStream, int), this overload closes its input.
            while ((responseBytes = input.read(lastResponseBytes)) > 0)
            {
                builder.write(lastResponseBytes, 0, responseBytes);
            }
            lastResponseString = new String(builder.toByteArray(), Charset
                .forName(NativeCore.d(559750719)));
            return lastResponseString;
        }
        finally
        {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Reads all of <code>input</code> as a <code>byte[]</code> until {@link InputStream#read} returns -1.
     *
     * All of <code>input</code> will have been read, but it will <i>not</i> have been closed.
     * It is the responsibility of the caller to close <code>input</code>.
     *
     * @param expectedSize the expected size of the incoming <code>InputStream</code>
     * @param input the {@code InputStream} providing the data
     * @return a <code>byte[]</code> with the data read from the <code>InputStream</code>
     * @throws IOException
     */
    public static byte[] readFullyAsBytes(InputStream input, int expectedSize) throws IOException
    {
        /* Provide buffer for stream reads */
        final byte[] buffer = new byte[4096];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        /* Stream size starts at 0 since nothing has been read yet */
        long fileSize = 0L;
        int read;

        /* Loop until all data has been read */
        while (-1 != (read = input.read(buffer)))
        {
            /* Number of bytes read should be in buffer */
            output.write(buffer, 0, read);
            /* Track the total for verification */
            fileSize += read;
        }

        /* Make sure we read the file in its entirety */
        if (fileSize != expectedSize)
        {
            // Both short and long reads throw, so expectedSize must be exact. Example: expected 10
            // and read 8 fails; expected 0 accepts only an empty stream.
            throw new IOException(NativeCore.d(715525656) + fileSize + NativeCore.d(1283803784)
                + expectedSize + NativeCore.d(1573045013));
        }

        /* Return bytes from output stream */
        return output.toByteArray();
    }
}
