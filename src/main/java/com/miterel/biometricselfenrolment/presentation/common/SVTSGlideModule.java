package com.miterel.biometricselfenrolment.presentation.common;

import com.bumptech.glide.module.AppGlideModule;

/**
 * This adds no behavior, so everything comes from AppGlideModule.
 */
public final class SVTSGlideModule extends AppGlideModule {}
