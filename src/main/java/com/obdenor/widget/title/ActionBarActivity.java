package com.obdenor.widget.title;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens that show the title bar and host support fragments.
 */
public class ActionBarActivity extends FragmentActivity {
}
