/*
 * App-wide constants: feature flags, the package name, the external storage root, store and mail
 * URIs, and WebView options. PACKAGENAME is read from the application context when the class first
 * loads, so GQApplication's context must already exist before any field here is touched.
 */
package com.EvleLin.tyquay;

import android.os.Environment;

import java.io.File;

public class GQConst {
	
	public static final boolean SHOW_CATEGORY = false;
	public static final boolean SHOW_NEXT_PREV_BTN = true;//hien thi next,pre button
	
	/**
	 * Resolved once at class initialization through GQApplication.getContext(), not per access.
	 */
	public static final String PACKAGENAME = GQApplication.getContext().getPackageName();
	
	public static final boolean TYPE_BOOK = false;
	
	public static final boolean FINISHED = true;
	
	
	public static final String SDCARDROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DS = File.separator;
	
	public static final String DETAILURI = "market://details?id=com.EvleLin.tyquay";
	public static final String EMAIL = "mailto:reader@contact.example?subject=report: Tý Quậy";
	public static final String SEARCHURI = "market://search?q=pub:\"DemoPublisher\"" ;  
	
	private static String getString(int resId) {
		return GQApplication.getContext().getString(resId);
	}

	public static class WebViewConfig {
		public static final boolean TEXT_JUSTIFY = true;
		public static final boolean LOAD_LOCAL_IMAGES = true;
	}
	
	
}
