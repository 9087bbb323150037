package com.peltara.micropushmanagercore;

/**
 * Told whether the push token was registered.
 */
public interface EvsazaTokenCallback {

    void onSuccess(String certificateIdentifier);

    void onFailure(EvsazaTokenException exception);
}
