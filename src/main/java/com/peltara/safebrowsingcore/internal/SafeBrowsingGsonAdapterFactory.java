package com.peltara.safebrowsingcore.internal;

import com.google.gson.reflect.TypeToken;

/**
 * Abstract. A concrete subclass supplies create for each requested TypeToken.
 */
public abstract class SafeBrowsingGsonAdapterFactory implements l3.E_2 {
	@Override
	public abstract l3.D_2 create(l3.j_2 gson, TypeToken typeToken);
}
