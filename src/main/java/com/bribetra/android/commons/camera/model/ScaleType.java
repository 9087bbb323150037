package com.bribetra.android.commons.camera.model;

// Компонент является перечислением
// Имеет данные: CENTER_INSIDE, CENTER_CROP
public enum ScaleType {

    /**
     * Declaration order fixes ordinal(): CENTER_INSIDE is 0, CENTER_CROP is 1.
     */
    CENTER_INSIDE,

    CENTER_CROP

}
