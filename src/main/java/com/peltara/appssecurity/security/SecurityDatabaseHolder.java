/*
 * Holds one AssessmentDatabase built on the context that AndroidComponent supplies, and closes
 * that database's helper when the holder is finalized.
 */
package com.peltara.appssecurity.security;

import android.content.Context;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.LoggerFactory;

public final class SecurityDatabaseHolder
{
	public static SecurityDatabaseHolder sInstance;

	public final AssessmentDatabase database;

	static
	{
		LoggerFactory.getLogger(SecurityDatabaseHolder.class);
	}

	@Deprecated
	public SecurityDatabaseHolder()
	{
		// The context comes from the component registry, so AndroidComponent must be available
		// before this constructor runs.
		final Context context = Components.from(AndroidComponent.class).context();
		database = new AssessmentDatabase(context);
	}

	@Override
	public final void finalize()
	{
		database.helper.close();
	}
}
