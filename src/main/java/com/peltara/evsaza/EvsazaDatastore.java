package com.peltara.evsaza;

/**
 * Keeps the id (jti) of the last push-command batch.
 */
public interface EvsazaDatastore {

    long getCurrentJti();

    void storeJti(long l);

    void clear();
}
