/*
 * Holds one captured frame's pixel, header, footer and thumbnail bytes with its name, size,
 * timestamp, score and format.
 */
package com.telvenor.aaprintscanner;

public final class FrameData
//**********************************************************
{
public byte[] pixels;
public byte[] header;
public byte[] footer;
public byte[] thumbnail;
public String name;
public int width;
public int height;
public long timestamp;
/**
 * Score starts at -1 and format at Null until assigned.
 */
public float score = -1;
public AppConfig.ScanType format = AppConfig.ScanType.Null;
public boolean valid;
//**********************************************************
}
