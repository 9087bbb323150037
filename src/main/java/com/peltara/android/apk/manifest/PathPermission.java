/*
 * Fieldless type; Provider2 adds one instance to pathPermissions for each matching child element.
 */
package com.peltara.android.apk.manifest;

public final class PathPermission
{
}
