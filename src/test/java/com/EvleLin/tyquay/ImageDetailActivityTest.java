/*
 * Drives the chapter reader end to end against a local feed server. The tests open a chapter from
 * the home list, download and zoom page images, and move pages by menu, dialog and tab. They also
 * check that the page is saved and resumed, and that far pages are disposed. The helpers find the
 * pager, the tab strip's row, a page's PhotoView through its fragment, and the banner count from
 * the log.
 */
package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.EvleLin.widget.PhotoView;
import com.gq.tab.scr.ImageDetailSrc;
import com.sun.net.httpserver.HttpServer;

import comicfeed.ComicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Serves ComicServer.FOLDER on port 80 for each test; stop(0) ends it at once, so the next
		// test can bind the port again.
		server = ComicServer.start(new File(ComicServer.FOLDER), 80);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static ActivityController<ImageDetailActivity> openChapter(MainActivity home, int position) {
		ListView list = (ListView) home.findViewById(android.R.id.list);
		// Clicking the row at position makes home ask to start the reader, which follow then
		// creates.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return Screens.follow(home, ImageDetailActivity.class);
	}

	static ViewPager pager(ImageDetailActivity reader) {
		return (ViewPager) reader.findViewById(R.id.viewpager);
	}

	/** Runs the frames of the pager's smooth scroll, as the screen's drawing would. */
	static void settle(ImageDetailActivity reader) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager(reader).computeScroll();
		pager(reader).computeScroll();
	}

	static ViewGroup tabs(ImageDetailActivity reader) {
		return (ViewGroup) ((ViewGroup) reader.findViewById(R.id.swipeytabs)).getChildAt(0);
	}

	static PhotoView page(ImageDetailActivity reader, int position) {
		ImageDetailSrc src = (ImageDetailSrc) reader.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
		return src.getImageViewPager().getImageView();
	}

	static int banners() {
		// The tests count each AdView log entry as one banner shown.
		return ShadowLog.getLogsForTag("AdView").size();
	}

	@Test
	public void readerOpensOnTheTappedChapter() throws Exception {
		ImageDetailActivity reader = openChapter(MainActivityTest.openHome().get(), 0).get();
		// Chapter one has twelve pages, so the strip has twelve tabs, labelled 1/12 to 12/12.
		assertEquals(12, tabs(reader).getChildCount());
		assertEquals("1/12", ((TextView) tabs(reader).getChildAt(0).findViewById(R.id.swipey_tab)).getText().toString());
		assertEquals("12/12", ((TextView) tabs(reader).getChildAt(11).findViewById(R.id.swipey_tab)).getText().toString());
		assertEquals("Chúc bạn đọc truyện vui vẻ ^_^!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, banners());
	}

	@Test
	public void pagesDownloadTheirImagesAndZoom() throws Exception {
		ImageDetailActivity reader = openChapter(MainActivityTest.openHome().get(), 0).get();
		final PhotoView photo = page(reader, 0);
		final View bar = reader.findViewById(R.id.progress_bar);
		photo.prepareDownload("http://api.comicfeed.example/tyquay/1/1.png");
		// The bar shows at once, before the background download ends.
		assertEquals(View.VISIBLE, bar.getVisibility());
		Screens.waitUntil(() -> bar.getVisibility() == View.GONE && photo.getDrawable() != null);

		reader.findViewById(R.id.button_zoom_in).performClick();
		// Zooming in multiplies the scale by 1.25; zooming out divides it by 1.25, which brings it
		// back to 1.
		assertEquals(1.25f, photo.getScaleX(), 0.001f);
		reader.findViewById(R.id.button_zoom_out).performClick();
		assertEquals(1f, photo.getScaleX(), 0.001f);

		photo.prepareDownload("http://api.comicfeed.example/tyquay/1/99.png");
		// A page the server lacks leaves no drawable, yet the bar still hides.
		Screens.waitUntil(() -> bar.getVisibility() == View.GONE && photo.getDrawable() == null);
	}

	@Test
	public void menuTabsAndSwipesMoveThePages() throws Exception {
		ImageDetailActivity reader = openChapter(MainActivityTest.openHome().get(), 0).get();
		ViewPager pager = pager(reader);
		shadowOf(reader).clickMenuItem(R.id.menu_lastpage);
		assertEquals(11, pager.getCurrentItem());
		assertTrue(tabs(reader).getChildAt(11).isSelected());
		assertEquals(2, banners());
		shadowOf(reader).clickMenuItem(R.id.menu_firstpage);
		assertEquals(0, pager.getCurrentItem());

		shadowOf(reader).clickMenuItem(R.id.menu_goto);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The go-to dialog lists one item for each page; item 4 is labelled Trang 5 and selects
		// the zero-based page 4.
		assertEquals(12, shadowOf(dialog).getItems().length);
		assertEquals("Trang 5", shadowOf(dialog).getItems()[4].toString());
		shadowOf(dialog).clickOnItem(4);
		assertEquals(4, pager.getCurrentItem());

		tabs(reader).getChildAt(2).findViewById(R.id.swipey_tab).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs(reader).getChildAt(2).isSelected());
		// Banners so far: one on opening, then one each for last page, first page, go-to and the
		// tab click, five in all.
		assertEquals(5, banners());
	}

	@Test
	public void leavingSavesThePositionAndReopeningResumes() throws Exception {
		ActivityController<MainActivity> home = MainActivityTest.openHome();
		ActivityController<ImageDetailActivity> reader = openChapter(home.get(), 0);
		pager(reader.get()).setCurrentItem(3);
		reader.pause().stop().destroy();
		SharedPreferences prefs = home.get().getSharedPreferences("reader_prefs", 0);
		// Destroying the reader saves page 3 as mark and chapter number 1 as chap, although the
		// list position was 0.
		assertEquals(3, prefs.getInt("mark", -1));
		assertEquals(1, prefs.getInt("chap", -1));

		home.pause().resume();
		assertEquals("Bạn đang đọc: Chương 1: Tý Quậy đi học",
				((TextView) home.get().findViewById(R.id.tv_chapter)).getText().toString());
		// Reopening chapter one resumes at page 3; another chapter starts at page 0.
		assertEquals(3, pager(openChapter(home.get(), 0).get()).getCurrentItem());
		assertEquals(0, pager(openChapter(home.get(), 1).get()).getCurrentItem());
	}

	@Test
	public void farPagesAreDisposedAndPreparedAgain() throws Exception {
		final ImageDetailActivity reader = openChapter(MainActivityTest.openHome().get(), 0).get();
		Screens.waitUntil(() -> page(reader, 0).getDrawable() != null);
		shadowOf(reader).clickMenuItem(R.id.menu_lastpage);
		settle(reader);
		// Once the pager settles on the last page, page 0 is out of range and its bitmap is
		// dropped; going back prepares it again.
		assertNull(page(reader, 0).getDrawable());
		shadowOf(reader).clickMenuItem(R.id.menu_firstpage);
		settle(reader);
		Screens.waitUntil(() -> page(reader, 0).getDrawable() != null);
	}

	@Test
	public void recreatedReaderLoadsItsPageAgain() throws Exception {
		// After recreation, the restored page fragments must start their downloads again.
		final ImageDetailActivity reader = openChapter(MainActivityTest.openHome().get(), 0).recreate().get();
		Screens.waitUntil(() -> page(reader, 0).getDrawable() != null);
	}
}
