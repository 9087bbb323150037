/*
 * Fieldless type; IntentFilter2 adds one instance to its data list for each matching child
 * element.
 */
package com.peltara.android.apk.manifest;

public final class DataFilter
{
}
