/*
 * Base for tab fragments: keeps the screen currently shown in the tab and reports it to the
 * hosting activity on each resume, so the activity must implement ITabHost or the cast fails.
 */
package com.gq.tab;

import android.support.v4.app.Fragment;

import com.obdenor.widget.tab.ITabHost;
import com.obdenor.widget.tab.TabFragment;

public abstract class MyTab extends Fragment{	
	private static final String TAG = "MyTab";
	protected TabFragment mCurTabFragment;
	
	public void setCurTabFragment(TabFragment curTabFragment) {
		this.mCurTabFragment = curTabFragment;
	}
	
	public TabFragment getCurTabFragment() {
		return mCurTabFragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((ITabHost)this.getActivity()).setCurTabFragment(this.mCurTabFragment);
	}
	public abstract void createFirstScr();
}
