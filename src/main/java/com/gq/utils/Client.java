/*
 * Fetches text from an Android asset or an HTTP URL on a background AsyncTask and hands it,
 * optionally parsed as JSON, to a listener on the UI thread. excuteAndListen stores the JSON flag
 * on the Client, then builds a DownloadTask that copies that flag, keeps the listener and runs
 * with the URL. doInBackground opens the stream, unzips it when asked, and reads it whole into a
 * UTF-8 string. onPostExecute parses that string if the flag is set and reports it. Errors are
 * only printed, so the listener then gets success false with a null result.
 */
package com.gq.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONTokener;

public class Client {
	public interface IClientListener {
		public void onDone(boolean success, Object data);
	}

	private class DownloadTask extends AsyncTask<String, Integer, Object> {
		@Override
		protected Object doInBackground(String... urls) {
			Object ret = null;

			String url = urls[0];
			InputStream is = null;
			// Asset URLs need a Context, so only the Context constructor supports them; without
			// one an asset URL matches neither branch, the stream stays null and the listener gets
			// false and null.
			if (url.startsWith("asset://") && context != null) {
				String filename = url.substring("asset://".length());
				if (filename.startsWith("gzip:")) {
					filename = filename.substring("gzip:".length());

					try {
						is = new GZIPInputStream(context.getAssets().open(
								filename));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						is = context.getAssets().open(filename);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if (url.startsWith("http")) {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet request = new HttpGet(urls[0]);
				try {
					HttpResponse response = httpClient.execute(request);
					int statusCode = response.getStatusLine().getStatusCode();
					// Any status other than 200 returns before success is set, so the listener
					// gets false and null.
					if (statusCode != HttpStatus.SC_OK) {
						return null;
					}
					HttpEntity httpEntity = response.getEntity();
					Header encodingType = response
							.getFirstHeader("Content-Encoding");

					is = httpEntity.getContent();
					// Only a header value of exactly "gzip" unwraps the body; any other encoding
					// is read as sent.
					if (encodingType != null
							&& "gzip".equals(encodingType.getValue())) {
						is = new GZIPInputStream(is, 1024);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The stream is null when opening failed or the scheme was not recognised, which
			// leaves ret null.
			if (is != null) {
				int byteRead;
				byte[] buff = new byte[4096];
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try {
					while ((byteRead = is.read(buff)) != -1) {
						bytes.write(buff, 0, byteRead);
					}
					is.close();

					// Success is set only after the whole stream is read and closed; the body is
					// decoded once as UTF-8, so no character is split across chunks.
					success = true;
					ret = bytes.toString("UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return ret;
		}

		public void setListener(IClientListener listener) {
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// parseJson is copied from the Client when the task is made, so a later excuteAndListen
			// call with a different flag leaves tasks still running alone.
			if (parseJson) {
				// With a null result, String.valueOf yields the text "null", so the value handed
				// on is JSON null rather than a Java null.
				try {
					result = new JSONTokener(String.valueOf(result))
							.nextValue();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The listener is called without a null check, so callers must pass a non-null
			// listener.
			listener.onDone(success, result);
		}

		private IClientListener listener;
		/**
		 * Starts false and is set true only after a full read, so every early exit reports
		 * failure.
		 */
		private boolean success = false;
		private final boolean parseJson = Client.this.parseJson;
	}

	public Client() {

	}

	public Client(Context context) {
		this.context = context;
	}

	/**
	 * The two-argument form always asks for JSON parsing.
	 */
	public void excuteAndListen(String url, IClientListener listener) {
		excuteAndListen(url, listener, true);
	}

	public void excuteAndListen(String url, IClientListener listener,
			boolean parseJson) {
		// The flag is stored here only so the new task's field initializer can copy it.
		this.parseJson = parseJson;
		DownloadTask task = new DownloadTask();
		task.setListener(listener);

		// A new task is made for each call because an AsyncTask instance can be executed only
		// once.
		task.execute(url);
	}

	private Context context;
	private boolean parseJson = false;
}
