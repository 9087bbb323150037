package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

public final class ManageExternalStorageUtil implements ManageExternalStorage {

    @Override
    @SuppressLint("NewApi")
    public boolean isManageExternalStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }
}
