/*
 * Checks two pieces that callers rely on. SecurityHelper.encrypt must give Base64 that the
 * matching bundled private key decrypts under RSA with PKCS#1 padding. An AbstractListBuilder must
 * bind its data into the rows of a list's adapter, then rebuild that data on a background thread
 * before it notifies the list.
 */
package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gq.utils.SecurityHelper;
import com.obdenor.widget.listview.AbstractListBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CallersTest {

	@Test
	public void encryptGivesBase64ThatThePrivateKeyDecrypts() throws Exception {
		SecurityHelper helper = SecurityHelper.getInstance(RuntimeEnvironment.getApplication());
		byte[] sealed = Base64.decode(helper.encrypt("tyquay reader 42"), Base64.DEFAULT);
		// RSA ciphertext is as long as the key's modulus, so 256 bytes means one block from a
		// 2048-bit key.
		assertEquals(256, sealed.length);

		InputStream in = getClass().getResourceAsStream("/private.key");
		byte[] der = new byte[in.available()];
		new DataInputStream(in).readFully(der);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		// The resource holds the private key as PKCS#8 DER bytes, read whole before the key is
		// built.
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
		assertEquals("tyquay reader 42", new String(cipher.doFinal(sealed), "US-ASCII"));
		// Empty plain text yields an empty string, not a sealed block.
		assertEquals("", helper.encrypt(""));
	}

	/** A caller's builder: one TextView a row, its data rebuilt by refresh. */
	static class WordsBuilder extends AbstractListBuilder {
		/**
		 * Set by buildData, so the test can see which thread refresh ran it on.
		 */
		Thread builtOn;

		WordsBuilder(Context context, ViewGroup parent) {
			super(context, parent);
		}

		@Override
		public View buildViewHolder() {
			return new TextView(mParentView.getContext());
		}

		@Override
		public List<View> buildViewHolderContent(View view) {
			// The row view is its own and only content view, so vlist.get(0) is the TextView.
			return Collections.singletonList(view);
		}

		@Override
		public void buildViewHolderContentData(int pos, List<View> vlist, List<Object> data) {
			((TextView) vlist.get(0)).setText(String.valueOf(data.get(pos)));
		}

		@Override
		protected void buildData() {
			builtOn = Thread.currentThread();
			setData(new ArrayList<Object>(Arrays.asList("Tý", "Sửu", "Dần")));
		}

		@Override
		protected void notifyDataChange() {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Test
	public void listBuilderBindsItsDataAndRefreshesOffTheUiThread() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FrameLayout parent = new FrameLayout(context);
		ListView list = new ListView(context);
		// build attaches its adapter to this list, and the asserts below read that adapter.
		list.setId(android.R.id.list);
		parent.addView(list);
		WordsBuilder builder = new WordsBuilder(context, parent);
		builder.setData(new ArrayList<Object>(Arrays.asList("Tý")));
		builder.build();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Tý", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

		final int[] changes = new int[1];
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		builder.refresh();
		// refresh runs buildData as an AsyncTask; finishTasks waits for the serial executor, then
		// idles the main looper so the change is delivered.
		Screens.finishTasks();
		assertNotSame(Looper.getMainLooper().getThread(), builder.builtOn);
		assertEquals(1, changes[0]);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Dần", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
		// Passing the builder's own list back keeps all three rows.
		builder.setData(builder.getData());
		assertEquals(3, list.getAdapter().getCount());
	}
}
