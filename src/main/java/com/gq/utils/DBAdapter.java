/*
 * Wraps one process-wide SQLite file behind a singleton; the helper's create and upgrade steps are
 * empty, so opening yields a database without tables.
 */
package com.gq.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one shared SQLite database; it holds no table yet.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "tyquay.db";
	private static final int DATABASE_VERSION = 1;
	private static DBAdapter instance;

	private SQLiteOpenHelper helper;

	public static synchronized DBAdapter getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the static instance never holds on to the Activity
			// that first asked for it.
			instance = new DBAdapter(context.getApplicationContext());
		}
		return instance;
	}

	private DBAdapter(Context context) {
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public SQLiteDatabase open() {
		return helper.getWritableDatabase();
	}

	/**
	 * Closing the helper also closes any database that open returned.
	 */
	public void close() {
		helper.close();
	}
}
