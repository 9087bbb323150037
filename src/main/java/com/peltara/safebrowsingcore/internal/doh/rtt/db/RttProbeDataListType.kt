/*
 * Gson type token for List<RTTProbeData>, used by getAll to parse stored probe JSON.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db

import com.google.gson.reflect.TypeToken
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeData

class RttProbeDataListType: TypeToken<List<RTTProbeData>>()
