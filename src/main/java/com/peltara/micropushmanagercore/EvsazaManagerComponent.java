package com.peltara.micropushmanagercore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface EvsazaManagerComponent extends AndroidComponent {
    EvsazaTokenCallback evsazaTokenCallback();

    EvsazaTokenDatastore evsazaTokenDatastore();

    EvsazaTokenManager evsazaTokenManager();
}
