/*
 * Callback that receives the result of a finished search.
 */
package com.obdenor.widget.title;

public interface ISearchInterface {
	void onSearchComplete(CharSequence result);
}
