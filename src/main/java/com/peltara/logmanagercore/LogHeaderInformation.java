package com.peltara.logmanagercore;

/**
 * Gives the header written at the top of the zipped logs.
 */
public interface LogHeaderInformation {

    String getHeader();
}
