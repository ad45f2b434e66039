/*
 * A fragment that shows an ImageViewPager for one url, tied to the activity's outer
 * CustomViewPager and SwipeyTabs. The url is kept both in a field and in the arguments bundle, so
 * onCreateView can restore it after the fragment is recreated. The inflated view is kept for
 * reuse, and dispose passes on to the inner pager once a view exists.
 */
package com.gq.tab.scr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EvleLin.tyquay.R;
import com.gq.utils.CustomViewPager;
import com.gq.utils.ImageViewPager;
import com.obdenor.widget.tab.SwipeyTabs;

public class ImageDetailSrc extends Fragment {
	
	private ImageViewPager imageViewPager;
	private ViewGroup viewGroup;
	
	private String url;
	private CustomViewPager mViewPager;
	private SwipeyTabs mTabs;

	/**
	 * Used when the system recreates the fragment; onCreateView then takes the url from the
	 * arguments and the pager and tabs from the activity.
	 */
	public ImageDetailSrc(){

	}
	
	/**
	 * Only the url can go into the bundle; the pager and tabs stay in fields that a recreated
	 * instance does not have.
	 */
	public ImageDetailSrc(String url, CustomViewPager viewPager, SwipeyTabs sTabs){
		
		this.url = url;
		this.mViewPager = viewPager;
		this.mTabs = sTabs;
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (viewGroup == null) {
			// A null pager marks a recreated instance, so the activity must then hold views with
			// the ids viewpager and swipeytabs.
			if (mViewPager == null) {
				url = getArguments().getString("url");
				mViewPager = (CustomViewPager) getActivity().findViewById(R.id.viewpager);
				mTabs = (SwipeyTabs) getActivity().findViewById(R.id.swipeytabs);
			}
			viewGroup = (ViewGroup) inflater.inflate(
					R.layout.image_detail, container, false);
			
			imageViewPager = (ImageViewPager) viewGroup.findViewById(R.id.image_view_pager);
			imageViewPager.init(url, mViewPager, mTabs);
			
		} else {
			((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
		}
		return viewGroup;
	}
	
	public void dispose(){
		
		// Does nothing if onCreateView has not run yet.
		if(imageViewPager != null){
			imageViewPager.dispose();
		}
	}
	
	public ImageViewPager getImageViewPager(){
		return imageViewPager;
	}
}
