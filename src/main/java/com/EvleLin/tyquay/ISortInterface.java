/*
 * Implemented by tab fragments whose list order the sort menu reverses.
 */
package com.EvleLin.tyquay;

public interface ISortInterface {
	void reverse();
}
