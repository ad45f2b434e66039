/*
 * Checks whether the device's active network is connected. When it is not, check swaps the current
 * screen for NoNetworkActivity. Both methods query ConnectivityManager fresh on each call. check
 * requires the stored Context to be an Activity, since it finishes that Activity and forwards its
 * Intent.
 */
package com.gq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.EvleLin.tyquay.NoNetworkActivity;

public class NetworkState {
	private static final String TAG = NetworkState.class.getSimpleName();

	private Context context;

	public NetworkState(Context context) {
		this.context = context;
	}

	public boolean hasConnection() {
		ConnectivityManager conmgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conmgr.getActiveNetworkInfo();
		// A null active network and any state other than CONNECTED, such as CONNECTING, both count
		// as no connection.
		if (activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	public void check() {
		ConnectivityManager conmgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conmgr.getActiveNetworkInfo();
		if (activeInfo != null
				&& activeInfo.getState() == NetworkInfo.State.CONNECTED) {
			return;
		}
		((Activity) context).finish();
		Intent intent = new Intent(context, NoNetworkActivity.class);
		// The Activity's own Intent travels as the "INTENT" extra, so NoNetworkActivity can pass
		// it back on.
		intent.putExtra("INTENT", ((Activity) context).getIntent());
		context.startActivity(intent);
	}
}
