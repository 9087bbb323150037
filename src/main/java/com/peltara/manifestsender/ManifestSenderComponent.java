package com.peltara.manifestsender;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface ManifestSenderComponent extends AndroidComponent {
    ManifestSender manifestSender();
}
