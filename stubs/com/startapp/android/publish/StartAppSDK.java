/*
 * Stand-in for the StartApp ad SDK's start-up call: it only logs it under the tag "StartAppAd".
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId) {
		Log.i(StartAppAd.TAG, "init " + appId);
	}
}
