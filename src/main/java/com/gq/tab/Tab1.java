/*
 * Hosts the first tab: it inflates its layout once, keeps it for reuse and, on first inflation,
 * places a Bo1Scr in the tab's container. The screen is added to the activity's fragment manager
 * under a tag built from this tab's tag and the container id, so a later call removes the earlier
 * screen first.
 */
package com.gq.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EvleLin.tyquay.R;
import com.gq.tab.scr.Bo1Scr;
import com.gq.tab.scr.CategoryScr;
import com.obdenor.widget.tab.TabFragment;

import java.util.ArrayList;
import java.util.Hashtable;

public class Tab1 extends MyTab{
	public ArrayList<Hashtable<String, Object>> data = new ArrayList<Hashtable<String,Object>>();  
	public ViewGroup mLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Because mLayout is kept, createFirstScr runs once per instance; a reused layout is
		// detached from its old parent so that it can be returned again.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(R.layout.tab_1_layout,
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
		String scrTag = this.getTag() + "/" + R.id.tab_1_container + CategoryScr.class.getSimpleName();
		TabFragment curFragment = (TabFragment) this.getActivity()
				.getSupportFragmentManager().findFragmentByTag(scrTag);
		if (curFragment != null) {
				ft.remove(curFragment);

		}
		TabFragment tScr = new Bo1Scr();
		tScr.setRootTabTag(this.getTag());

		// Added under "<tab tag>/<container id>CategoryScr", the tag the lookup above removes.
		ft.add(R.id.tab_1_container, tScr, scrTag);

		ft.commit();
	}
}
