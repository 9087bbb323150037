/*
 * Overrides the Object identity methods: equals returns false for any object that is not a
 * BaseComponentView, while hashCode and toString end by throwing, toString after first calling
 * KnowledgeBase.getInstance().
 */
package com.peltara.appssecurity.security;

import android.text.TextUtils;

import com.peltara.security.threatnet.kb.KnowledgeBase;

public final class BaseComponentView
{
	// Comparing two instances always fails with a NullPointerException.
	@Override
	public final boolean equals(Object other)
	{
		if (other instanceof BaseComponentView && TextUtils.equals(null, null))
		{
			throw null;
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		throw null;
	}

	@Override
	public final String toString()
	{
		KnowledgeBase.getInstance();
		throw null;
	}
}
