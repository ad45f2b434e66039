/*
 * Callback interface whose single method, onOk, takes no arguments.
 */
package com.gq.utils;

public interface ICallbackHelper {
	public void onOk();
}
