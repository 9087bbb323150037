package com.peltara.identityprotectionhostedcore;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.identityprotectionhostedcore.breach.BreachAlertManager;
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationManager;

/**
 * What the hosted identity protection core takes from the host component.
 */
public interface IdentityProtectionHostedCoreComponent extends AndroidComponent {

    BreachAlertManager breachAlertManager();

    IdProHostedCoreStoredDataHelper idProHostedCoreStoredDataHelper();

    UserInformationManager userInformationManager();
}
