/*
 * Parses lines of a procfs maps listing into MapRegion objects, each holding a start address, an
 * end address, a file offset and a FileInfo for the backing file. MapRegion is an inner class, so
 * regions are built through a ProcMapInfo instance. Its constructor looks up and fills that
 * instance's fileInfoByKey, so every mapping with the same device and nonzero inode shares one
 * FileInfo. That FileInfo's path is set by the first region that names it. FileInfo can ask native
 * code to confirm that a path still matches its device and inode.
 */
package com.appdynamics.eumagent.runtime.crashes;

import app.strings.StringTable;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Parses the contents of a procfs <code>maps</code> file.
 *
 */
public final class ProcMapInfo
{

    public static final Pattern linePattern = Pattern.compile(StringTable.get(22591));

    public static final Pattern addressPattern = Pattern.compile(StringTable.get(22592));

    public static final Pattern devicePattern = Pattern.compile(StringTable.get(22593));

    /**
     * Keyed by start address; the TreeMap keeps regions in address order.
     */
    public final TreeMap<BigInteger, MapRegion> regionsByStart = new TreeMap<BigInteger, MapRegion>();
    /**
     * Keys are hex major, separator, hex minor, separator, decimal inode, as built in MapRegion.
     */
    public final HashMap<String, FileInfo> fileInfoByKey = new HashMap<String, FileInfo>();



    public final class MapRegion {

        public final BigInteger start;
        public final BigInteger end;
        public final long offset;
        public final FileInfo file;

        /**
         * Throws IllegalArgumentException for fewer than five fields or for a malformed address
         * range, permission field or device pair. Throws NumberFormatException for numbers that do
         * not parse.
         */
        public MapRegion(String lineInput)
        {

            // break the line into elements
            String[] elem = linePattern.split(lineInput, 6);
            // The split limit of 6 keeps everything after the inode, spaces included, as one path
            // element; a line with only five fields has no path.
            if (elem.length < 5)
            {
                throw new IllegalArgumentException(StringTable.get(12734).concat(lineInput));
            }

            { // determine the start and end addresses of this mapping

                String[] addresses = addressPattern.split(elem[0], 2);
                if (addresses.length != 2)
                {
                    throw new IllegalArgumentException(StringTable.get(12733) + elem[0]);
                }
                // Addresses are read as base-16 BigIntegers so values above Long.MAX_VALUE still
                // parse; for example, 7f00 gives 32512.
                start = new BigInteger(addresses[0], 16);
                end = new BigInteger(addresses[1] ,16);
            }

            { // check the attributes and read the offset
                String attributes = elem[1];
                // Only the length of the permission field is checked; its flags are not stored.
                if (attributes.length() != 4)
                {
                    throw new IllegalArgumentException(StringTable.get(12732).concat(attributes));
                }
                // The offset is hex held in a signed long, so 1000 gives 4096, and a value beyond
                // Long.MAX_VALUE throws.
                offset = Long.valueOf(elem[2], 16);
            }

            { // parse and retrieve the dev and inode number
                String pairs[] = devicePattern.split(elem[3], 2);
                if (pairs.length != 2)
                {
                    throw new IllegalArgumentException(StringTable.get(12731) + elem[3]);
                }

                // Device numbers are hex; for example, fd and 01 give 253 and 1.
                final int devMajor = Integer.valueOf(pairs[0], 16);
                final int devMinor = Integer.valueOf(pairs[1], 16);
                final BigInteger inode = new BigInteger(elem[4], 10);

                String key = null;
                if (!BigInteger.ZERO.equals(inode))
                {

                    // generate the dictionary key we will use to find the file
                    String separator = StringTable.get(12729);
                    // toHexString drops leading zeros, so device fd:01 with inode 1234 yields fd,
                    // separator, 1, separator, 1234.
                    key = new StringBuilder()
                        .append(Integer.toHexString(devMajor)).append(separator)
                        .append(Integer.toHexString(devMinor)).append(separator)
                        .append(inode.toString(10))
                    .toString();
                }

                if (key != null)
                {
                    FileInfo info = fileInfoByKey.get(key);
                    if (info == null)
                    {
                        info = new FileInfo(devMajor, devMinor, inode);
                        fileInfoByKey.put(key, info);
                    }
                    file = info;
                }
                else
                {
                    // Inode zero gives no key, so each such region gets its own FileInfo that is
                    // never shared.
                    file = new FileInfo(devMajor, devMinor, inode);
                }
            }

            if (elem.length > 5)
            {
                String path = elem[5].trim();
                // Only the first region to name a shared file sets its path; paths on later
                // regions for that file are ignored.
                if (file.path == null)
                {
                    // If the last space-separated word equals the table string, it is cut from the
                    // path and suffixStripped records that.
                    int lastSpace = path.lastIndexOf(' ');
                    if (lastSpace != -1)
                    {
                        String suffix = path.substring(lastSpace + 1);
                        if (StringTable.get(12730).equals(suffix))
                        {
                            path = path.substring(0, lastSpace);
                            file.suffixStripped = true;
                        }
                    }
                    file.path = path;
                }
            }
        }
    }


    
    /**
     * Static, so it can be built and cached without a ProcMapInfo. Its identity fields are final,
     * while path and suffixStripped are filled in later by MapRegion.
     */
    public static class FileInfo
    {

        public final int devMajor;
        public final int devMinor;
        public final BigInteger inode;

        public FileInfo(int devMajor, int devMinor, BigInteger inode) {
            this.devMajor = devMajor;
            this.devMinor = devMinor;
            this.inode = inode;
        }

        public String path;
        public boolean suffixStripped;


        public Boolean stats;

        public final boolean verifyFile(String path)
        {
            try
            {
                // inode.longValue keeps only the low 64 bits, which is exact for any inode that
                // fits in a long.
                return verifyFileStats(path, devMajor, devMinor, inode.longValue());
            }
            catch (UnsatisfiedLinkError ex)
            {
                // Without the native method, the check reports a match rather than rejecting the
                // path.
                return true;
            }
        }

        private native boolean verifyFileStats(String path, int devMajor, int devMinor, long inode);
    }
}
