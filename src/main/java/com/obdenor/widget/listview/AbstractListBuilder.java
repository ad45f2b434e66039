/*
 * Binds the ListView with id android.R.id.list inside the parent view to a MyAdapter over this
 * builder, and reloads data off the UI thread. build() creates and attaches the adapter, while
 * refresh() runs buildData() in an AsyncTask and then calls notifyDataChange() on the UI thread.
 */
package com.obdenor.widget.listview;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class AbstractListBuilder extends AbstractBuilder {

	protected BaseAdapter mAdapter;

	public AbstractListBuilder(Context context, ViewGroup parentView) {
		super(context, parentView);
	}

	@Override
	protected void buildLayout(ViewGroup parentTab) {
		ListView listView = (ListView) parentTab.findViewById(android.R.id.list);
		mAdapter = new MyAdapter(this);

		listView.setAdapter(mAdapter);
	}

	@Override
	public void build() {
		buildLayout(mParentView);
	}

	protected abstract void notifyDataChange();

	class BuildData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			buildData();
			return null;
		}

		protected void onPostExecute(Void result) {
			notifyDataChange();
		}
	}

	@Override
	public void refresh() {
		// The lock covers only starting the task, not the background buildData() call itself.
		synchronized (mData) {
			new BuildData().execute();
		}
	}
}
