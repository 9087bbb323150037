/*
 * Wraps a version-1 SQLite database of assessments and turns one query row into an
 * AssessmentRecord. The helper creates the schema from a single statement, does nothing on
 * upgrade, and hands downgrades to the Newsroom component's downgrade handler. readAssessment
 * reads six cursor columns by position.
 */
package com.peltara.appssecurity.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.commonplatform.Components;
import com.peltara.newsroom.NewsroomComponent;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class AssessmentDatabase
{
	/**
	 * readAssessment reads by index, so a query projecting these names must keep them in the order
	 * that indexes 0 to 5 expect.
	 */
	public static final String[] columnNames = {
					NativeCore.get(2087002787),
					NativeCore.get(403729709),
					NativeCore.get(1025237950),
					NativeCore.get(1837881593),
					NativeCore.get(1427566974),
					NativeCore.get(1241389264)
	};

	public final DatabaseHelper helper;
	public static final Logger logger = LoggerFactory.getLogger(AssessmentDatabase.class);

	@Deprecated
	public AssessmentDatabase(Context context)
	{
		helper = new DatabaseHelper(context);
	}

	public static final class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context)
		{
			// Null cursor factory and schema version 1; raising the version would send existing
			// databases through the empty onUpgrade.
			super(context, NativeCore.get(601624602), null, 1);
		}

		@Override
		public final void onCreate(SQLiteDatabase db)
		{
			db.execSQL(NativeCore.get(1986873519));
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		@Override
		public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Components.from(NewsroomComponent.class).databaseDowngradeHandler()
							.onDowngrade(NativeCore.get(1383947454), oldVersion, newVersion);
		}
	}

	public static AssessmentRecord readAssessment(Cursor cursor)
	{
		final String name = cursor.getString(0);
		final String description = cursor.getString(1);
		final boolean enabled = (cursor.getInt(2) != 0);
		final String idsStr = cursor.getString(3);
		// The ids column holds a delimited list of longs. A null column throws at split, and a
		// blank or non-numeric piece makes Long.parseLong throw NumberFormatException.
		final String[] idStrs = idsStr.split(NativeCore.get(76995159));
		final long[] ids = new long[idStrs.length];
		for (int i = 0; i < idStrs.length; ++i)
		{
			ids[i] = Long.parseLong(idStrs[i]);
		}
		final String avName = cursor.getString(4);
		final AssessmentType type;
		// The type comes from the prefix of the av name column: one prefix gives SECURITY, another
		// gives PRIVACY, and any other value or null leaves the type null.
		if (avName != null)
		{
			if (avName.startsWith(NativeCore.get(920207265)))
			{
				type = AssessmentType.SECURITY;
			}
			else if (avName.startsWith(NativeCore.get(404673766)))
			{
				type = AssessmentType.PRIVACY;
			}
			else
			{
				type = null;
			}
		}
		else
		{
			type = null;
		}
		final int severityInt = cursor.getInt(5);
		final Assessment.Severity severity;
		// A record without a type gets Severity.NONE whatever integer is stored, so the severity
		// column only counts for SECURITY and PRIVACY rows.
		if (type == null)
		{
			severity = Assessment.Severity.NONE;
		}
		else
		{
			severity = new Assessment.Severity(severityInt);
		}
		return new AssessmentRecord(name, enabled, ids, description, type, severity);
	}

	@Override
	public final void finalize()
	{
		// Closing the helper on finalization releases any database it has open.
		helper.close();
	}
}
