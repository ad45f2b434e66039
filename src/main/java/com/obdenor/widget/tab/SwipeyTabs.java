package com.obdenor.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;

/**
 * Strip of the adapter's tabs above a ViewPager: it follows a swipe and keeps the selected tab
 * marked and in the middle. An adapter that is a TabHost.OnTabChangeListener is told the selected
 * position as the tab id.
 */
public class SwipeyTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private LinearLayout mTabLayout;
	private SwipeyTabsAdapter mAdapter;

	public SwipeyTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout);
	}

	public void setAdapter(SwipeyTabsAdapter adapter) {
		mAdapter = adapter;
		mTabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			mTabLayout.addView(adapter.getTab(i, this));
		}
		markSelected(0);
	}

	private void markSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * The scroll offset that puts the middle of the tab at position in the middle of the strip.
	 */
	private int centerScroll(int position) {
		View tab = mTabLayout.getChildAt(position);
		return tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int x = centerScroll(position);
		if (position + 1 < mTabLayout.getChildCount()) {
			x += (int) ((centerScroll(position + 1) - x) * positionOffset);
		}
		scrollTo(x, 0);
	}

	@Override
	public void onPageSelected(int position) {
		markSelected(position);
		smoothScrollTo(centerScroll(position), 0);
		if (mAdapter instanceof TabHost.OnTabChangeListener) {
			((TabHost.OnTabChangeListener) mAdapter).onTabChanged(String.valueOf(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
