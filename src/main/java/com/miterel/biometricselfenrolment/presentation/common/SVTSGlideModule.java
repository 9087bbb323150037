package com.miterel.biometricselfenrolment.presentation.common;

import images.GlideAppModule;

/**
 * This adds no behavior, so everything comes from GlideAppModule.
 */
public final class SVTSGlideModule extends GlideAppModule {}
