package com.gq.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.EvleLin.tyquay.GQConst;

/**
 * Actions shared by the screens' buttons.
 */
public class ButtonHelper {
	private Activity activity;

	public ButtonHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the store search for the publisher's apps; toasts when no store app is installed.
	 */
	public void showMoreApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GQConst.SEARCHURI));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Máy bạn chưa cài Google Play", Toast.LENGTH_SHORT).show();
		}
	}
}
