/*
 * Helpers that add or strip a trailing separator on directory paths, plus status constants that
 * all equal 0.
 */
package com.peltara.fsm.core;

import java.io.File;

import app.strings.H_2;

public class Common {

	/**
	 * Result is 0
	 */
	public static final int FSM_SUCCESS = 0;

	public static final int FSM_ERROR = 0;

	public static final int FSM_QUIT = 0;

	public static final int FSM_INVALID_PARAM = 0;

  public static final int NO_DESCRIPTOR = 0;

	static {

		H_2.a(Common.class, 182);
	}

	/**
	 * Strips one trailing separator, so "/a/" becomes "/a". Null, "" and a lone "/" are returned
	 * unchanged, so the root stays the root.
	 */
	public static String denormalizeDirectoryPath(String dirPath){
        String retPath = dirPath;
        if(dirPath != null && dirPath.length() > 1){
            if(dirPath.charAt(dirPath.length() - 1) == File.separatorChar){
                retPath = dirPath.substring(0, dirPath.length() - 1);
            }
        }
        return retPath;
    }

    /**
     * Appends a separator if missing, so "/a" becomes "/a/". Empty input is returned as is; null
     * throws NullPointerException.
     */
    public static String normalizeDirectoryPath(String dirPath){
        String retPath = dirPath;
        if(!dirPath.isEmpty() && dirPath.charAt(dirPath.length() - 1) != File.separatorChar){
            retPath = dirPath.concat(File.separator);
        }
        return retPath;
    }
}
