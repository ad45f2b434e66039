/*
 * Stand-in for AdMob's banner sizes: only the size the reader asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
