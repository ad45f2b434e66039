/*
 * Shows a list of category labels inside a tab when its type is TYPE_HOME; other types inflate the
 * same layout and leave the list empty. The view is inflated once and kept, and the list is set up
 * only on that first inflation.
 */
package com.gq.tab.scr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.EvleLin.tyquay.R;
import com.obdenor.widget.tab.TabFragment;
import com.obdenor.widget.title.ISearchInterface;

/**
 * Lists fixed category labels for TYPE_HOME.
 */
public class CategoryScr extends TabFragment implements ISearchInterface{
	private static final String TAG = "CategoryScr";

	public static final int TYPE_HOME = 0;
	
	ViewGroup mLayout;
	/**
	 * Shown in this order, one label per row of item_list, by the ArrayAdapter built in
	 * setUpForTypeHome.
	 */
	String items[] = { "Tin tức", "Bóng đá", "Đọc truyện", "Xem ảnh", "Xổ số",
			"Chiêm tinh", "Địa điểm", "Nhạc chuông", "Tuyển sinh" };

	/**
	 * The initializer already gives TYPE_HOME; each constructor then sets the value again.
	 */
	private int mType = TYPE_HOME;
	
	public CategoryScr(){
		mType = TYPE_HOME;
	}
	
	public CategoryScr(int type){
		mType = type;
	}
	
	public CategoryScr(int type, String gd){
		mType = type;
	}
	
	/**
	 * The only constructor that hands a previous-screen tag to TabFragment.
	 */
	public CategoryScr(String previousScrTag, int type){
		super(previousScrTag);
		
		mType = type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused layout is detached from its previous parent and returned without running the
		// setup again.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(
					R.layout.category_scr_layout, container, false);

			// Logs the previous-screen tag, this fragment's tag and the type, joined with no
			// separators.
			Log.i(TAG, getPreviousScrTag() + getTag() + mType);
			if (mType == TYPE_HOME) {
				setUpForTypeHome();
			}

		} else {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		
		return mLayout;
	}

	/**
	 * Needs mLayout to be inflated first.
	 */
	private void setUpForTypeHome() {
		// category_scr_layout must contain a ListView with android:id/list, or the calls below
		// fail on null.
		ListView listview = (ListView) mLayout.findViewById(android.R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.item_list, items);
		
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, int position, long id) {
			}

		});
	}
	
	@Override
	public void onSearchComplete(CharSequence in) {
		
	}

}
