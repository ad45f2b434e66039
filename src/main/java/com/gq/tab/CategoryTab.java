/*
 * Hosts a tab whose layout holds a container, into which it places a CategoryScr built with this
 * tab's type. onCreateView inflates the layout once and keeps it, calling createFirstScr only on
 * that first inflation. createFirstScr uses the activity's fragment manager to swap any screen
 * already stored under the same tag for a new one.
 */
package com.gq.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EvleLin.tyquay.R;
import com.gq.tab.scr.CategoryScr;
import com.obdenor.widget.tab.TabFragment;

public class CategoryTab extends MyTab{
	private static final String TAG="CategoryTab";
	
	public ViewGroup mLayout;
	/**
	 * Passed unchanged to CategoryScr; it stays 0 with the no-argument constructor, which
	 * CategoryScr treats as TYPE_HOME.
	 */
	private int mType;
	
	public CategoryTab(){}
	
	public CategoryTab(int type){
		mType=type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused layout is first detached from its old parent, since a view that still has a
		// parent cannot be placed in another container.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(R.layout.tab_category_layout,
					container, false);
			createFirstScr();
		} else {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		
		return mLayout;
	}
	
	@Override
	public void createFirstScr() {
		FragmentTransaction ft = this.getActivity().getSupportFragmentManager()
				.beginTransaction();
		// The lookup tag is the one used when adding below, so an earlier screen is replaced.
		String scrTag = this.getTag() + "/" + R.id.tab_category_container + CategoryScr.class.getSimpleName();
		TabFragment curFragment = (TabFragment) this.getActivity()
				.getSupportFragmentManager().findFragmentByTag(scrTag);
		if (curFragment != null) {
				ft.remove(curFragment);

		}
		TabFragment tScr = new CategoryScr(mType);
		tScr.setRootTabTag(this.getTag());

		ft.add(R.id.tab_category_container, tScr, scrTag);

		// commit only schedules the transaction, so the screen is attached after this tab's layout
		// has been returned and placed.
		ft.commit();
	}

}
