package com.peltara.micropushcommandcore;

/**
 * Starts the fetch of push commands.
 */
public interface EvsazaCommandFetcherServiceController {

    void fetchCommandsFromEvsaza();
}
