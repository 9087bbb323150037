package com.peltara.safebrowsingcore.lookoutpcp.internal.networking;

import com.peltara.restclient.LookoutRestException;
import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * A connection to the PCP serving tier that DNS queries are sent over.
 */
public interface NetworkClient {
    byte[] executeQuery(byte[] query) throws IOException, SafeBrowsingException;

    String getServingTierHostName();

    String getServingTierIp();

    void startConnection() throws LookoutRestException, SafeBrowsingException, IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException;

    void stopConnection();
}
