/*
 * Hosts single tabs inside a home screen to check their lists. Tab2 reads a chapter feed from a
 * local server, shows its chapters and opens the reader, and hides its list when the feed is
 * missing or is not a JSON array. Client must decode a long UTF-8 body, and CategoryTab lists
 * fixed labels.
 */
package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gq.tab.CategoryTab;
import com.gq.tab.Tab2;
import com.gq.tab.scr.CategoryScr;
import com.gq.utils.Client;
import com.sun.net.httpserver.HttpServer;

import comicfeed.ComicServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@After
	public void stopServer() {
		// Tests that never start a server leave it null.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Hosts a tab in the home screen, as the home screen's pager adapter hosts its tabs. */
	static MainActivity host(Fragment tab) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// android.R.id.content is the activity's root content container, so the tab sits over
		// home's own layout.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// Waits for the tab's background loads and delivers their results before the test reads
		// the list.
		Screens.finishTasks();
		return home;
	}

	@Test
	public void secondTabListsTheFeedAndOpensTheReader() throws Exception {
		server = ComicServer.start(new File(ComicServer.FOLDER), 80);
		Tab2 tab = new Tab2();
		MainActivity home = host(tab);
		ListView list = (ListView) tab.mLayout.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The feed has two chapters; row 1 reads Chương 2.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Chương 2", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// A null view is enough here; position 1 opens chapter 2, with that chapter's image URLs
		// as the IMAGES extra.
		list.performItemClick(null, 1, 0);
		ImageDetailActivity reader = Screens.follow(home, ImageDetailActivity.class).get();
		assertEquals(2, reader.getIntent().getIntExtra("CHAPTER", 0));
		ArrayList<String> images = reader.getIntent().getStringArrayListExtra("IMAGES");
		assertEquals("http://api.comicfeed.example/olongvien/2/1.png", images.get(0));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.swipeytabs)).getChildAt(0);
		// The reader shows a single page tab for this chapter.
		assertEquals(1, tabs.getChildCount());
	}

	@Test
	public void secondTabStaysHiddenWithoutAFeed() throws Exception {
		// An empty folder leaves the feed missing, so the list stays GONE.
		server = ComicServer.start(folder.getRoot(), 80);
		Tab2 missing = new Tab2();
		host(missing);
		assertEquals(View.GONE, missing.mLayout.findViewById(android.R.id.list).getVisibility());

		File feed = new File(folder.newFolder("comic"), "olongvien");
		// A JSON object where an array is expected also keeps the list GONE.
		Files.write(feed.toPath(), "{\"chapter\": \"1\"}".getBytes("UTF-8"));
		Tab2 notArray = new Tab2();
		host(notArray);
		assertEquals(View.GONE, notArray.mLayout.findViewById(android.R.id.list).getVisibility());
	}

	@Test
	public void clientDecodesALongUtf8Body() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 5000; i++) {
			// Each ệ takes three bytes in UTF-8, so the body is 15000 bytes that must decode back
			// to the same 5000 characters.
			text.append("ệ");
		}
		Files.write(folder.newFile("long").toPath(), text.toString().getBytes("UTF-8"));
		server = ComicServer.start(folder.getRoot(), 80);
		final Object[] got = new Object[2];
		new Client().excuteAndListen("http://api.comicfeed.example/long", new Client.IClientListener() {
			@Override
			public void onDone(boolean success, Object data) {
				got[0] = success;
				got[1] = data;
			}
		}, false);
		Screens.finishTasks();
		// The listener gets success true and the decoded string as its data.
		assertEquals(true, got[0]);
		assertEquals(text.toString(), got[1]);
	}

	@Test
	public void categoryTabListsItsLabels() throws Exception {
		CategoryTab tab = new CategoryTab(CategoryScr.TYPE_HOME);
		host(tab);
		ListView list = (ListView) tab.mLayout.findViewById(android.R.id.list);
		// The home category type lists nine labels, and getItem returns the label string itself.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("Tin tức", list.getAdapter().getItem(0));
		assertEquals("Tuyển sinh", ((TextView) list.getAdapter().getView(8, null, list)).getText().toString());
	}
}
