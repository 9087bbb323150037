/*
 * Looks up the NewsroomManager once per holder from the Components registry; @JvmField exposes it
 * to Java as a public field with no getter.
 */
package com.peltara.sdkappsecurity.internal.manifest

import com.peltara.commonplatform.Components
import com.peltara.manifestmanagercore.ManifestComponent
import com.peltara.manifestmanagercore.NewsroomManager

/**
 * Holds the [NewsroomManager] provided by [ManifestComponent].
 */

public class ManifestNewsroomHolder {

    @JvmField
    public val newsroomManager: NewsroomManager =
        Components.from(ManifestComponent::class.java).newsroomManager()
}
