package com.obdenor.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for builders that inflate rows into a parent view and keep row data in mData, which is
 * never null.
 */
public abstract class AbstractBuilder {
	protected ViewGroup mParentView;
	protected LayoutInflater mLayoutInflater;

	protected volatile List<Object> mData;

	public AbstractBuilder(Context context, ViewGroup parentView) {

		mParentView = parentView;
		mLayoutInflater = LayoutInflater.from(context);
		mData = new ArrayList<Object>();
	}

	public List<Object> getData() {
		return mData;
	}

	/**
	 * The old list is emptied before it is swapped, so a caller's earlier list from getData() is
	 * cleared too, unless it is the list passed in; a null argument leaves mData empty.
	 */
	public void setData(List<Object> data) {
		synchronized (mData) {
			if (data != mData) {
				mData.clear();
			}
			if (data != null) {
				mData = data;
			}
		}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	protected abstract void buildLayout(ViewGroup parentTab);

	public abstract View buildViewHolder();

	public abstract List<View> buildViewHolderContent(View view);

	public abstract void buildViewHolderContentData(int pos, List<View> vlist, List<Object> data);

	protected abstract void buildData();

	public abstract void build();

	public abstract void refresh();
}
