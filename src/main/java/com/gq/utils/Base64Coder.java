package com.gq.utils;

import android.util.Base64;

/**
 * Base64 text without line breaks.
 */
public class Base64Coder {
	public static char[] encode(byte[] in) {
		return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
	}
}
