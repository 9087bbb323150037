/*
 * Supplies PackageInfoFlags with no bits set, for PackageManager calls that take flag objects.
 */
package com.peltara.appssecurity.security;

import android.content.pm.PackageManager;

public final class PackageFlags
{
	public static PackageManager.PackageInfoFlags defaultPackageInfoFlags()
	{
		return PackageManager.PackageInfoFlags.of(0L);
	}

}
