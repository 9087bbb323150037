package com.peltara.scan.file;

import com.peltara.scan.ScannerException;

import org.apache.tika.mime.MediaType;

import java.io.IOException;

/**
 * A {@link IFileFactory} is used to construct {@link IScannableFile} instances.
 */
public interface IFileFactory
{
    /**
     * 
     * Obtain a scannable file for the given path.
     * 
     * @param pathname
     *        the pathname of a file
     *            
     * @return the scannable file
     * 
     * @throws IOException
     */
    IScannableFile forPath(String pathname) throws ScannerException, IOException;

    /**
     * 
     * Obtain a scannable file for the given path and media type.
     * 
     * @param pathname
     *        the pathname of a file
     *        
     * @param mediaType
     *        known media type
     *            
     * @return the scannable file
     * 
     * @throws IOException
     */
    IScannableFile forPath(String pathname, MediaType mediaType) throws ScannerException, IOException;
}
