package com.alrovan.ipworks3ds.sdk;

import android.content.Context;

import java.util.List;

import app.parcel2.RfidReadCallback;
import auth.AuthChallengeHandler;
import auth.AuthErrorHandler;
import auth.AuthRequestParameters;
import auth.LogListener;
import auth.ResultStore;

/** The 3-D Secure SDK as the app uses it: initialize, start a transaction, read warnings, clean up. */
public interface ThreeDS2Service {

    void initialize(Context context, ResultStore parameters, String locale, RfidReadCallback uiCustomization,
                    LogListener logListener, AuthErrorHandler securityListener);

    AuthChallengeHandler createTransaction(String directoryServerId, String messageVersion);

    List<AuthRequestParameters> getWarnings();

    String getSDKVersion();

    void cleanup(Context context);
}
