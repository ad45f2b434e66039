/*
 * Lets an object supply a string to be used for searching.
 */
package com.obdenor.widget.listview;

public interface ISearchableObj {
	String getSearchableData();
}
