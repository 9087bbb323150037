/*
 * A TypeToken subclass that records List<SmishingAlertType> so that Gson can decode JSON arrays of
 * alert types.
 */
package com.peltara.smishingcore.internal.db

import com.google.gson.reflect.TypeToken
import com.peltara.smishingcore.SmishingAlertType

internal class SmishingAlertTypeListType : TypeToken<List<SmishingAlertType>>()
