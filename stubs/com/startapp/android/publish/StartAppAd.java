/*
 * Stand-in for the StartApp ad SDK (an ad service that is not rebuilt here): it shows no ad and
 * only logs each call under the tag "StartAppAd".
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
	static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
		Log.i(TAG, "showSlider");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}
}
