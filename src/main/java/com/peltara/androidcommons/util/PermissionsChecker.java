package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

/**
 * Class for detecting denied permissions and asking for them.
 */
public class PermissionsChecker {

    public final Logger logger = LoggerFactory.getLogger(PermissionsChecker.class);

    public final Context context;
    public final AndroidVersionUtils androidVersionUtils;
    public final ManageExternalStorage manageExternalStorage;

    public PermissionsChecker(Context context,
            AndroidVersionUtils androidVersionUtils,
            ManageExternalStorage manageExternalStorage) {
        this.context = context;
        this.androidVersionUtils = androidVersionUtils;
        this.manageExternalStorage = manageExternalStorage;
    }

    /**
     * Check which permissions are denied and returns an unmodifiable list
     *
     * @param permissions permissions to check for
     * @return a list of permissions that are denied. Will return an empty list when all permissions are granted.
     */
    public List<String> retrieveDeniedPermissions(String[] permissions) {
        // Keeps input order and duplicates. Below M the result is always empty.
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (!isGrantedMarshmallow(permission)) {
                deniedPermissions.add(permission);
            }
        }

        return Collections.unmodifiableList(deniedPermissions);
    }

    /**
     * Check if any permission in the list of permissions is denied
     *
     * @param permissions list of permissions to check for
     * @return true if any of the permissions is denied
     */
    public boolean isAnyPermissionDenied(String[] permissions) {
        // Stops at the first denied permission, so only that one is logged. An empty array gives
        // false.
        for (String permission : permissions) {
            if (!isGrantedMarshmallow(permission)) {
                logger.warn(NativeCore.decode(888764098), permission);
                return true;
            }
        }

        // there weren't any denied permissions
        return false;
    }

    /**
     * Checks if a given permission is denied and prompts the user to grant it
     *
     * @param permission the permission to check for
     */
    public void askForPermissionIfNotGranted(String permission) {
        // The stored context must be an Activity, otherwise the cast throws ClassCastException.
        askForPermissionIfNotGranted((Activity) context, permission);
    }

    /**
     * Check if a given permission is granted
     *
     * @param permission the permission to check for
     * @return true if permission granted, false otherwise
     */
    @SuppressLint("NewApi")
    public boolean isGranted(String permission) {
        // special handling on pre-Q devices
        if (androidVersionUtils.isBelowQ()
                && permission.equalsIgnoreCase(NativeCore.decode(1691830617))) {
            // Below Q this permission counts as granted when either of the two permissions checked
            // here is granted. The name is matched case-insensitively.
            boolean result = (context
                    .checkSelfPermission(NativeCore.decode(807749322))
                    == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(NativeCore.decode(1791323310))
                    == PackageManager.PERMISSION_GRANTED);

            if (!result) {
                logger.warn(NativeCore.decode(1370796701), permission);
            }
            logger.getClass();

            return result;
        } else if (androidVersionUtils.isRAndAbove() && permission
                .equalsIgnoreCase(NativeCore.decode(1383961751))) {

            // From R on, this permission is answered by ManageExternalStorage instead of
            // checkSelfPermission.
            if (!manageExternalStorage.isManageExternalStorage()) {
                logger.warn(NativeCore.decode(1370796701), permission);
            }

            return manageExternalStorage.isManageExternalStorage();
        }
        boolean result = context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;

        if (!result) {
            logger.warn(NativeCore.decode(1370796701), permission);
        }
        return result;
    }

    /**
     * Treats every permission as granted below Android M, otherwise checks it with isGranted.
     */
    @SuppressLint("NewApi")
    public boolean isGrantedMarshmallow(String permission) {
        // Below M, permissions are granted at install time, so every permission counts as granted.
        return androidVersionUtils.isBelowM() || isGranted(permission);
    }

    public boolean isGrantedApplicableLocationPermissionForNetwork() {
        // the required permissions differ from API 29 on; one of them is checked on both sides
        String sharedPermission = NativeCore.decode(1424940641);
        // From API 29 on, both permissions must be granted; below 29 either one is enough.
        return (
                (Build.VERSION.SDK_INT >= 29
                        && isGranted(NativeCore.decode(47419074))
                        && isGranted(sharedPermission))
                        || (Build.VERSION.SDK_INT < 29
                        && (isGranted(NativeCore.decode(915006732))
                        || isGranted(sharedPermission)))
        );
    }

    /**
     * Checks if a given permission is denied and prompts the user to grant it
     *
     * @param permission the permission to check for
     * @param requestCode request code passed on to the permission request
     */
    public void askForPermissionIfNotGranted(String permission, int requestCode) {
        // The stored context must be an Activity here as well.
        askForPermissionIfNotGranted((Activity) context, permission, requestCode);
    }

    /**
     * Checks if a given permission is denied and prompts the user to grant it
     *
     * @param activity activity that requests the permission
     * @param permission the permission to check for
     */
    public void askForPermissionIfNotGranted(Activity activity, String permission){
        // Requests through this overload use request code 10, and that code comes back with the
        // permission result.
        askForPermissionIfNotGranted(activity, permission, 10);
    }

    /**
     * Check if any permission in the list of permissions is granted
     *
     * @param permissions list of permissions to check for
     * @return true if any of the permissions is granted
     */
    public boolean isAnyPermissionGranted(String[] permissions) {
        // An empty array gives false. Below M, any non-empty array gives true.
        for (String permission : permissions) {
            if (isGrantedMarshmallow(permission)) {
                return true;
            }
        }

        // there were not any permissions granted
        return false;
    }

    /**
     * Checks if a given permission is denied and prompts the user to grant it
     *
     * @param activity activity that requests the permission
     * @param permission the permission to check for
     * @param requestCode request code passed on to the permission request
     */
    public void askForPermissionIfNotGranted(Activity activity, String permission, int requestCode){

        if (!isGrantedMarshmallow(permission)){
            // Any exception from the request is logged, rethrown and caught again, so it never
            // reaches the caller. The method returns normally either way.
            try {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                return;
            }
            catch (Exception e) {
                try {
                    logger.error(NativeCore.decode(1094881190) + e.getMessage());
                    e.printStackTrace();
                    throw e;
                }
                catch (Exception e2){
                    logger.error(NativeCore.decode(469837733) + e2.getMessage());
                }
            }
        }

    }

}
