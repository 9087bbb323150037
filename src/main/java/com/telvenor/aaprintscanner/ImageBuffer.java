/*
 * Holds one image slot: a bitmap and path, a lock object, a position index, and ready, busy and
 * cancelled flags. All flags start false and index starts at -1, before any position is given.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Bitmap;

public final class ImageBuffer
//**********************************************************
{
// member data
public Bitmap bitmap;                               // image refs
public String path;
public boolean ready;                                            // state
/**
 * Final, so the buffer uses one monitor object for its whole life.
 */
public final Object lock;                                        // resources
public int index;                                                // position
public boolean busy;                                             // availability
public boolean cancelled;
//**********************************************************
public ImageBuffer()
//--------------------------------------------------------------------------
{
    ready		= false;
    lock		= new Object();
    index		= -1;
    busy		= false;
    cancelled	= false;
}
//**********************************************************
}
