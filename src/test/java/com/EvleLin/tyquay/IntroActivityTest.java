/*
 * Checks the start screen as the launcher opens it: its ad calls, where each button leads, and the
 * exit dialog. It also checks what the store button and the back dialog do when no activity can
 * handle their intents.
 */
package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void startScreenButtons() {
		IntroActivity intro = Screens.launch();
		// The ad tag's first entry starts with init and its second is showSlider, so the ad is set
		// up before it shows.
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").get(0).msg.startsWith("init"));
		assertEquals("showSlider", ShadowLog.getLogsForTag("StartAppAd").get(1).msg);

		Button read = (Button) intro.findViewById(R.id.btnRead);
		assertEquals("Đọc Truyện", read.getText().toString());
		read.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		intro.findViewById(R.id.btnStore).performClick();
		Intent store = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(GQConst.SEARCHURI, store.getDataString());

		intro.findViewById(R.id.btnContact).performClick();
		Intent chooser = shadowOf(intro).getNextStartedActivity();
		// Contact wraps a SENDTO mail intent to GQConst.EMAIL in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(GQConst.EMAIL, mail.getDataString());

		intro.findViewById(R.id.btnExit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ỨNG DỤNG DemoPublisher", shadowOf(dialog).getTitle().toString());
		assertEquals(2, intro.ktexit);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		// The exit dialog's positive button opens GQConst.DETAILURI.
		assertEquals(GQConst.DETAILURI, shadowOf(intro).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutStoreAppBackOffersFeedbackAndToasts() {
		// With checkActivities on, starting an intent that no app resolves throws
		// ActivityNotFoundException, so both store paths fall back to their toasts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		IntroActivity intro = Screens.launch();

		intro.findViewById(R.id.btnStore).performClick();
		// ButtonHelper.showMoreApp catches that failure and shows a toast.
		assertEquals("Máy bạn chưa cài Google Play", ShadowToast.getTextOfLatestToast());

		intro.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		// The back dialog's positive button meets the same failure and shows its own, different
		// toast.
		assertEquals("Ứng dụng Google Play không được cài trên máy", ShadowToast.getTextOfLatestToast());
	}
}
