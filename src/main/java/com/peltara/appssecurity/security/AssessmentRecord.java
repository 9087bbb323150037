/*
 * Value object for one assessment: name, enabled flag, id list, description, type and severity.
 * The constructor copies the id array and puts a fixed string in place of a null description, so
 * equals, hashCode and toString can use description without null checks. Equality compares
 * enabled, the comma-joined ids and description; name, type and severity take no part.
 */
package com.peltara.appssecurity.security;

import android.text.TextUtils;

import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;

import java.util.Arrays;

import app.strings.NativeCore;

public final class AssessmentRecord
{
	public final String name;
	public final boolean enabled;
	public final long[] ids;
	public final String description;
	public final AssessmentType type;
	public final Assessment.Severity severity;

	public AssessmentRecord(final String name,
					 final boolean enabled,
					 final long[] ids,
					 final String description,
					 final AssessmentType type,
					 final Assessment.Severity severity)
	{
		this.name = name;
		this.enabled = enabled;
		// Cloning means a null ids argument throws NullPointerException here.
		this.ids = ids.clone();
		this.description = (description != null) ? description : NativeCore.get(986864555);
		this.type = type;
		this.severity = severity;
	}

	/**
	 * Joins ids with commas and no spaces in array order, so {3, 17} gives "3,17".
	 */
	public final String joinIds()
	{
		final StringBuilder builder = new StringBuilder();
		for (final long id : ids)
		{
			if (builder.length() > 0)
			{
				builder.append(',');
			}
			builder.append(id);
		}
		return builder.toString();
	}

	@Override
	public final boolean equals(Object other)
	{
		return (other instanceof AssessmentRecord)
						&& ((AssessmentRecord)other).enabled == enabled
						&& ((AssessmentRecord)other).joinIds().equals(joinIds())
						&& ((AssessmentRecord)other).description.equals(description);
	}

	@Override
	public final int hashCode()
	{
		// Hashes the same fields that equals compares. Joined-id equality and Arrays.hashCode both
		// follow array order, so equal records hash alike.
		int hash = description.hashCode();
		hash = 31 * hash + (enabled ? 1231 : 1237);
		if (ids != null)
		{
			hash = 31 * hash + Arrays.hashCode(ids);
		}
		return hash;
	}

	@Override
	public final String toString()
	{
		final String idStr = joinIds();
		// The av part is the type's internal name followed by the severity value, or a fixed
		// string when there is no type.
		final String avStr = (type != null) ? (type.getInternalName() + severity.getValue()) : NativeCore.get(1985807166);
		return new StringBuilder()
						.append(name)
						.append((enabled) ? NativeCore.get(505844442) : NativeCore.get(1985807166))
						.append((!TextUtils.isEmpty(description)) ? NativeCore.get(1720157119) : NativeCore.get(1985807166))
						.append(NativeCore.get(255737008))
						.append(idStr)
						.append(NativeCore.get(255737008))
						.append(avStr)
						.toString();
	}
}
