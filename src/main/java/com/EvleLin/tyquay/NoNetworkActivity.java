/*
 * Opened by NetworkState.check when there is no connection. Retry starts the original "INTENT"
 * extra once a connection is back; while still offline it stays.
 */
package com.EvleLin.tyquay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gq.utils.NetworkState;

public class NoNetworkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_network);
		findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new NetworkState(NoNetworkActivity.this).hasConnection()) {
					startActivity(getIntent().getParcelableExtra("INTENT"));
					finish();
				}
			}
		});
	}
}
