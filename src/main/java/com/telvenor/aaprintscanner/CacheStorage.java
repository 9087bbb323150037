/*
 * Manages scan folders on external storage: execute picks the primary, scan and output directories
 * under the storage root, and syncScans moves files from the scan directory into the output
 * directory with a timestamp prefix. Static helpers create an app-specific subfolder, move the
 * plain files of one directory into another, and delete a directory tree. syncScans moves nothing
 * unless scanDir has been set, and in this class only execute sets it, so execute must run first.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.os.Environment;

import strings.DataModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class CacheStorage extends FileStore
{
    public File outputDir;
    public File primaryDir;
    public File scanDir;
    /**
     * Computed once when the class loads; every folder chosen in execute and syncScans is relative
     * to it.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public boolean active;
    public boolean isNotPrepared;
    //************************************************************************
    public static String getAppDir(Context ctx)
    {
        File initialFile;
        String rv = null;
        // With a null context the result is null; otherwise the named subfolder of the app's
        // external files directory is created if absent and its absolute path is returned.
        if( ctx != null )
        {
            initialFile = ctx.getExternalFilesDir( null );
            File extFile = new File( initialFile, DataModel.getString(1619339797) );
            if( !extFile.exists() ) extFile.mkdir();
            rv = extFile.getAbsolutePath();
        }
        return (rv);
    }
    //************************************************************************
    public static void moveFiles(File srcDir, File dstDir, boolean targetNamed)
    {
        int i;                                              // local storage
        long timeStamp;
        File s, d;
        // A null or missing directory on either side makes the call do nothing.
        if(srcDir==null || dstDir==null ) return;
        if(!srcDir.exists() || !dstDir.exists()) return;
        // One timestamp is taken before the loop, so with targetNamed every file moved in this
        // call gets the same prefix t followed by the same fixed string, e.g. a.png and b.png
        // become t+sep+a.png and t+sep+b.png.
        timeStamp = System.currentTimeMillis();
        String[] content;
        content=srcDir.list();
        for(i=0; i<content.length; i++) {
            s=new File(srcDir, content[i]);
            // Without targetNamed the name is kept, and REPLACE_EXISTING overwrites any file of
            // that name already in dstDir.
            if(targetNamed)
                d=new File(dstDir, timeStamp + DataModel.getString(1042803313) + content[i]);
            else
                d=new File(dstDir, content[i]);
            // Subdirectories are skipped, not descended into; only plain files move.
            if(s.isDirectory()==false) {
                // A failed move is swallowed and the loop goes on with the next file.
                try {
                    Files.move(Paths.get(s.getAbsolutePath()),
                            Paths.get(d.getAbsolutePath()),
                            StandardCopyOption.REPLACE_EXISTING);
                }
                catch( Exception e )
                {
                }
            }
        }
    }
    //************************************************************************
    public static boolean deleteRecursive(File file )
    {
        String[] children;
        int i;
        boolean rv = false;                                 // local storage
        if( file != null )
        {
            // Only an existing directory is deleted; a plain file or a missing path returns false
            // and nothing is removed.
            if( file.exists() && file.isDirectory() )
            {
                children=file.list();
                // When the directory cannot be listed, deleting the directory itself is tried
                // directly.
                if( children == null )
                    rv=file.delete();
                else
                {
                    rv = true;
                    // Children are removed depth-first; the first failure breaks the loop and
                    // keeps the parent, returning false. An empty directory skips the loop with rv
                    // true and is deleted.
                    for( i=0; i<children.length; i++ )
                    {
                        File f = new File( file, children[i] );
                        if(f.isDirectory())
                            rv=deleteRecursive(f);
                        else
                            rv=f.delete();
                        if(!rv)
                            break;
                    }
                    if( rv == true )
                        rv=file.delete();
                }
            }
        }
        return( rv );
    }
    //************************************************************************
    @Override
    public void execute()
    {
        // All three folders are only named here, not created; syncScans later creates outputDir if
        // it is missing.
        File existing = new File( storageRoot, DataModel.getString(181483664) );
        isNotPrepared = true;
        primaryDir = existing;
        scanDir=new File(storageRoot, DataModel.getString(470434799));
        outputDir= new File(storageRoot, DataModel.getString(1480014265));
    }
    //************************************************************************
    public void syncScans()
    {
        // If execute has not run, a fallback output folder under storageRoot is used and created
        // with any missing parents.
        if( outputDir == null )
            outputDir=new File(storageRoot, DataModel.getString(1785908948));
        if( ! outputDir.exists() )
            outputDir.mkdirs();
        if( scanDir != null && scanDir.exists() )
        {
            // The 120-entry limit is checked once per call, not per file: with 119 entries in the
            // output folder, a whole batch of 50 scans is still moved, leaving 169.
            if( outputDir.list().length < 120 )
            {
                // An empty scan directory skips the move.
                if( scanDir.list().length > 0 )
                    moveFiles( scanDir, outputDir, true );
            }
        }
    }
    //************************************************************************
}
