/*
 * Keys of global settings, returned by toString and matched case-insensitively by equalsStr.
 */
package com.bribetra.iface.enums;

public enum GlobalParameter {
    
    THREAD_NUM ("global.thrd.num"),
    THREAD_MANAGEMENT_MODE ("global.thrd.management_mode"),
    GPU_ENABLED ("global.gpu.enabled"),
    GPU_DEVICE_ID ("global.gpu.device_id"),
    MIN_VALID_IMAGE_SIZE ("global.fd.min_valid_image_size"),

    /**
     * Holds the same key as Parameter.GET_LIST_OF_ALL_PARAMS and is the only key here outside the
     * global. prefix.
     */
    GET_LIST_OF_ALL_PARAMS ("pa.get_list_of_all_params");

    private final String str;

    GlobalParameter(String str) {
        this.str = str;
    }

    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(this.str);
    }
    
    @Override
    public String toString() {
        return str;
    }
}
