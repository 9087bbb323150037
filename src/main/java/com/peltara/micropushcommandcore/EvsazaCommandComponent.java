package com.peltara.micropushcommandcore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface EvsazaCommandComponent extends AndroidComponent {
    EvsazaCommandConfig evsazaCommandConfigProvider();

    MessageHandler messageHandler();

    EvsazaCommandFetcherServiceController evsazaCommandFetcherServiceController();
}
