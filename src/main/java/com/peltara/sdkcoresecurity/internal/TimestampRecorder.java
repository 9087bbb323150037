/*
 * Keeps a rolling one-hour log of call times in SharedPreferences as a JSON array: each
 * recordTimestamp call drops entries an hour old or older, appends the current time and writes the
 * array back.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.NativeCore;

import com.peltara.commonplatform.Components;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class TimestampRecorder
{
    /**
     * Resolved when the class is initialised, so the component must be registered before
     * TimestampRecorder is first used.
     */
    public static final Context appContext = Components.from(SdkCoreSecurityComponentImpl.class).appContext;

    public static void recordTimestamp()
            throws JSONException
    {
        SharedPreferences localSharedPreferences = appContext.getSharedPreferences(NativeCore.decode(464275092), Context.MODE_PRIVATE);
        String str = NativeCore.decode(39768738);
        // Null when nothing has been recorded yet; a stored value that is not a JSON array of
        // numbers makes recordTimestamp throw JSONException.
        String storedTimestamps = localSharedPreferences.getString(str, null);
        ArrayList localArrayList = new ArrayList();
        if (storedTimestamps != null)
        {
            JSONArray localJSONArray1 = new JSONArray(storedTimestamps);
            int i = localJSONArray1.length();
            for (int j = 0; j < i; j++)
            {
                long l = localJSONArray1.getLong(j);
                // keep only the timestamps of the last hour
                if (System.currentTimeMillis() - l < 3600000L)
                    localArrayList.add(Long.valueOf(localJSONArray1.getLong(j)));
            }
        }
        localArrayList.add(Long.valueOf(System.currentTimeMillis()));
        JSONArray localJSONArray2 = new JSONArray(localArrayList);
        localSharedPreferences.edit().putString(str, localJSONArray2.toString(0)).apply();
    }
}
