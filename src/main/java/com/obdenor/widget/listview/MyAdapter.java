package com.obdenor.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of a builder's data: each new row comes from buildViewHolder, its views are found once by
 * buildViewHolderContent and kept as the row's tag, and buildViewHolderContentData fills them.
 */
public class MyAdapter extends BaseAdapter {
	private AbstractBuilder mBuilder;

	public MyAdapter(AbstractBuilder builder) {
		mBuilder = builder;
	}

	@Override
	public int getCount() {
		return mBuilder.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return mBuilder.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mBuilder.buildViewHolder();
			convertView.setTag(mBuilder.buildViewHolderContent(convertView));
		}
		mBuilder.buildViewHolderContentData(position, (List<View>) convertView.getTag(), mBuilder.getData());
		return convertView;
	}
}
