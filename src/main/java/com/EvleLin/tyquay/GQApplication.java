/*
 * The application: keeps its context for GQConst and other code that has no Context at hand.
 */
package com.EvleLin.tyquay;

import android.app.Application;
import android.content.Context;

public class GQApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
