/*
 * Interface for objects that supply a DBAdapter through getDBAdapter.
 */
package com.gq.utils;

public interface IDatabaseHelper {
	public DBAdapter getDBAdapter();
}
