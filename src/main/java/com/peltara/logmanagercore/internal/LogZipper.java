/*
 * Walks a log directory in FileSortOrder order and writes each file whose name ends with a fixed
 * suffix as an entry into a caller-owned zip stream. When header information is given, each file
 * is first rewritten on disk with a header placed before its content, unless the content already
 * contains a fixed marker. When encryption is requested, a file is passed through LogFileEncryptor
 * unless its first four bytes match the encrypted-file marker; otherwise its bytes are copied as
 * they are.
 */
package com.peltara.logmanagercore.internal;

import ordering.FileSortOrder;

import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.logmanagercore.LogHeaderInformation;
import com.peltara.logmanagercore.internal.encryption.EncryptionKeySource;
import com.peltara.logmanagercore.internal.encryption.LogFileEncryptor;
import com.peltara.logmanagercore.internal.encryption.PublicKeyWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.strings.NativeCore;

public final class LogZipper extends org.apache.commons.io.DirectoryWalker<File>
{
    public final boolean encrypt;
    public final File directory;
    public final ZipOutputStream zipOutput;
    public final LogFileEncryptor encryptor;
    public final LogHeaderInformation headerInformation;
    public final String headerTag;
    public static final Logger logger = LoggerFactory.getLogger(LogZipper.class);

    /**
     * Constructs a {@link LogZipper} using a file to locate and sort log files and a
     * {@link ZipOutputStream} to receive the zipped logs. Caller is expected to close the given
     * {@link ZipOutputStream}.
     *
     * @param directory directory to base the root of the walk
     * @param zipOutput expected to be closed by caller
     */
    public LogZipper(File directory, ZipOutputStream zipOutput, boolean encrypt, LogHeaderInformation headerInformation,
                     String headerTag)
    {
        super(new FileSortOrder(), 1);
        this.directory = directory;
        this.zipOutput = zipOutput;
        this.encrypt = encrypt;
        // The encryptor is created for every zipper, though it is used only when encrypt is true.
        this.encryptor = new LogFileEncryptor(new PublicKeyWrapper(), new EncryptionKeySource());
        this.headerInformation = headerInformation;
        this.headerTag = headerTag;
    }

    public void zipLogs() throws IOException
    {
        // No results collection is needed, because handleFile writes straight into the zip stream.
        walk(directory, null);
    }

    @Override
    public File[] filterDirectoryContents(File directory, int depth, File... files)
    {
        List<File> validContents = new ArrayList<>();

        for (File file : files)
        {
            // Only names with the fixed suffix pass, so subdirectories without it are not entered
            // either.
            if (file.getName().endsWith(NativeCore.d(1675704190)))
            {
                validContents.add(file);
            }
        }

        return validContents.toArray(new File[validContents.size()]);
    }

    @Override
    public void handleFile(File file, int i, Collection<File> collection) throws IOException
    {
        if (headerInformation != null)
        {
            String filePath = file.getAbsolutePath();
            String header;
            if (headerInformation != null)
            {
                // The header is the provider's header, a separator, the tag and a closing
                // separator.
                header = headerInformation.getHeader() +
                        NativeCore.d(1767342892) +
                        headerTag +
                        NativeCore.d(1940669456);
            } else
            {
                header = NativeCore.d(1782306365);
            }
            try
            {
                String fileContent = FileUtils.readFullyAsString(file);
                // If the content already contains a fixed marker, it is written back unchanged
                // instead of getting the header prepended.
                if ( !fileContent.contains(NativeCore.d(1428008020)) ) {
                    header += fileContent;
                }
                else
                {
                    header = fileContent;
                }
            }
            catch (IOException ie)
            {
                logger.error(NativeCore.d(1901019352) + ie.getMessage());
                // A read failure is rethrown, which stops the walk; getZippedLogsFile then returns
                // null.
                throw ie;
            }
            // deleteOnExit marks the path for deletion when the JVM exits; the same path is then
            // rewritten below.
            file.deleteOnExit();
            file = new File(filePath);
            try
            {
                // Opening the stream truncates the file before header plus content is written;
                // write failures are only logged, and zipping continues with whatever is on disk.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(header.getBytes());
                IOUtils.closeQuietly(fileOutputStream);
            }
            catch (FileNotFoundException e)
            {
                logger.error(NativeCore.d(1730100831) + e.getMessage());
            }
            catch (IOException e)
            {
                logger.error(NativeCore.d(36667146) + e.getMessage());
            }
        }
        boolean encryptFile = false;
        if (encrypt)
        {
            // The first four bytes of an already encrypted log file hold this marker
            FileInputStream markerInput = new FileInputStream(file);
            byte[] marker = new byte[4];
            markerInput.read(marker);
            markerInput.close();
            // ByteBuffer reads the four bytes big-endian; a file with fewer bytes leaves the rest
            // zero.
            encryptFile = ByteBuffer.wrap(marker).getInt() != -5517825;
        }
        if (encryptFile)
        {
            FileInputStream input = null;
            try
            {
                input = new FileInputStream(file);
                // The entry is named after the file alone, so paths inside the archive are flat.
                ZipEntry entry = new ZipEntry(file.getName());
                zipOutput.putNextEntry(entry);
                // The encryptor writes into the entry opened just above, and closeEntry finishes
                // it before the next file.
                encryptor.encryptToZip(input, zipOutput);
                zipOutput.closeEntry();
            }
            finally
            {
                IOUtils.closeQuietly(input);
            }
        }
        else
        {
            FileInputStream input = null;
            try
            {
                input = new FileInputStream(file);
                ZipEntry entry = new ZipEntry(file.getName());
                zipOutput.putNextEntry(entry);
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the copy; each pass copies up to 1024
                // bytes.
                while ((len = input.read(buffer)) >= 0)
                {
                    zipOutput.write(buffer, 0, len);
                }

                zipOutput.closeEntry();
            }
            finally
            {
                IOUtils.closeQuietly(input);
            }
        }
    }
}
