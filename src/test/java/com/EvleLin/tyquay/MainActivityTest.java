/*
 * Checks the home screen: its chapter list and reading line, and the offline path through
 * NoNetworkActivity. It also covers menu sorting and the store link, a recreate that must not
 * duplicate the chapter list, and the close dialog. Last come the getters that other code reaches
 * through MainActivity's static instance, the database among them.
 */
package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Opens home from the start screen's Read button, once its chapters are listed. */
	static ActivityController<MainActivity> openHome() throws Exception {
		IntroActivity intro = Screens.launch();
		// Read starts home, and follow builds home from that same intent.
		intro.findViewById(R.id.btnRead).performClick();
		ActivityController<MainActivity> home = Screens.follow(intro, MainActivity.class);
		final ListView list = (ListView) home.get().findViewById(android.R.id.list);
		// The list stays hidden until its chapters load, so tests wait for it to show before they
		// read rows.
		Screens.waitUntil(() -> list.getVisibility() == View.VISIBLE);
		return home;
	}

	/**
	 * Passing no convertView builds a fresh row, so the text reflects the current data rather than
	 * a recycled view.
	 */
	static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void homeListsTheChapters() throws Exception {
		MainActivity home = openHome().get();
		// With no chapter read yet, the tab title and the reading line show their default text.
		assertEquals("DANH MỤC", ((TextView) home.findViewById(R.id.swipey_tab)).getText().toString());
		assertEquals("Bạn đang đọc: Chúc bạn đọc truyện vui vẻ (^-^)!",
				((TextView) home.findViewById(R.id.tv_chapter)).getText().toString());
		ListView list = (ListView) home.findViewById(android.R.id.list);
		// Three chapters, listed first to last until sorted.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Chương 1: Tý Quậy đi học", row(list, 0));
		assertEquals("Chương 3: Ngày hội làng", row(list, 2));
	}

	@Test
	public void offlineOpensNoNetworkAndRetryRelaunches() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as offline, so home finishes at once and starts
		// NoNetworkActivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		assertTrue(home.isFinishing());
		NoNetworkActivity offline = Screens.follow(home, NoNetworkActivity.class).get();

		offline.findViewById(R.id.btnRetry).performClick();
		assertFalse(offline.isFinishing());
		// Retry while still offline keeps the screen open and starts nothing.
		assertNull(shadowOf(offline).getNextStartedActivity());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		offline.findViewById(R.id.btnRetry).performClick();
		assertTrue(offline.isFinishing());
		// Once connected, retry starts the intent that had carried home and finishes the offline
		// screen.
		assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sortReversesAndInfoOpensTheStore() throws Exception {
		MainActivity home = openHome().get();
		ListView list = (ListView) home.findViewById(android.R.id.list);
		shadowOf(home).clickMenuItem(R.id.menu_sort);
		// Each sort reverses the order, so two sorts restore it.
		assertEquals("Chương 3: Ngày hội làng", row(list, 0));
		shadowOf(home).clickMenuItem(R.id.menu_sort);
		assertEquals("Chương 1: Tý Quậy đi học", row(list, 0));

		shadowOf(home).clickMenuItem(R.id.menu_info);
		assertEquals(GQConst.SEARCHURI, shadowOf(home).getNextStartedActivity().getDataString());
		// From here on, starting the store intent fails and the same toast as on the start screen
		// appears.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(home).clickMenuItem(R.id.menu_info);
		assertEquals("Máy bạn chưa cài Google Play", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recreatedHomeHoldsOneChapterListAndSorts() throws Exception {
		ActivityController<MainActivity> controller = openHome().recreate();
		MainActivity home = controller.get();
		ViewGroup container = (ViewGroup) home.findViewById(R.id.tab_1_container);
		// Recreating must leave exactly one chapter list in the container, not the restored one
		// plus a new one.
		assertEquals(1, container.getChildCount());
		final ListView list = (ListView) container.findViewById(android.R.id.list);
		Screens.waitUntil(() -> list.getVisibility() == View.VISIBLE);
		shadowOf(home).clickMenuItem(R.id.menu_sort);
		assertEquals("Chương 3: Ngày hội làng", row(list, 0));
	}

	@Test
	public void backOnTheHomeListAsksToClose() throws Exception {
		MainActivity home = openHome().get();
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Bạn muốn đóng ứng dụng ?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses the dialog; home does not finish.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void callsForCallers() throws Exception {
		// Reading the device id needs READ_PHONE_STATE, so the permission is granted before home
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Home's carrier and device id getters must return these shadowed values.
		shadowOf(phone).setNetworkOperatorName("Viettel");
		shadowOf(phone).setDeviceId("356938035643809");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		// getInstance returns the live home while it exists, and no longer returns it after
		// destroy.
		assertSame(home, MainActivity.getInstance());
		assertEquals("Viettel", home.getCarrierName());
		assertEquals("356938035643809", home.getIMEI());
		int[] size = home.getDisplayDimension();
		// The string form is the width, then x, then the height.
		assertEquals(size[0] + "x" + size[1], home.getDisplayDimensionStr());
		assertTrue(size[0] > 0);

		SQLiteDatabase db = home.getDBAdapter().open();
		assertTrue(db.isOpen());
		controller.destroy();
		// Destroying home closes the helper, which closes the database it opened.
		assertFalse(db.isOpen());
		assertNotSame(home, MainActivity.getInstance());
	}
}
