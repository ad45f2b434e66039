/*
 * Hosts the second tab: it inflates its layout once, keeps it and, on first inflation, places a
 * Bo2Scr in the tab's container through the activity's fragment manager. The tag joins this tab's
 * tag, a slash, the container id and a class name, so a second call finds and removes the earlier
 * screen.
 */
package com.gq.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EvleLin.tyquay.R;
import com.gq.tab.scr.Bo2Scr;
import com.gq.tab.scr.CategoryScr;
import com.obdenor.widget.tab.TabFragment;

public class Tab2 extends MyTab{
	private static final String TAG=Tab2.class.getSimpleName();  
	public ViewGroup mLayout;
	private int mType;
	
	public Tab2(){}
	
	public Tab2(int type){
		mType=type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused layout is detached from its previous parent, because a view cannot be added to
		// a second container while it still has one.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(R.layout.tab_2_layout, container,
					false);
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
		// Looks up the same tag that add below uses.
		String scrTag = this.getTag() + "/" + R.id.tab_2_container + CategoryScr.class.getSimpleName();
		// Null on the first call; otherwise the earlier screen is removed in the same transaction
		// as the add, so one commit replaces it.
		TabFragment curFragment = (TabFragment) this.getActivity()
				.getSupportFragmentManager().findFragmentByTag(scrTag);
		if (curFragment != null) {
				ft.remove(curFragment);

		}
		TabFragment tScr = new Bo2Scr();
		tScr.setRootTabTag(this.getTag());
		ft.add(R.id.tab_2_container, tScr, scrTag);
		ft.commit();
	}

}
