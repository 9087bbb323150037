package com.peltara.androidcommons.util;

/** Whether the app holds the all-files access that MANAGE_EXTERNAL_STORAGE grants. */
public interface ManageExternalStorage {

    boolean isManageExternalStorage();
}
