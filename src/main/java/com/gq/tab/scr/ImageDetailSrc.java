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

/**
 * Page fragment that shows one image through ImageViewPager, linked to the outer pager and tabs.
 */
public class ImageDetailSrc extends Fragment {
	
	private ImageViewPager imageViewPager;
	private ViewGroup viewGroup;
	
	private String url;
	private CustomViewPager mViewPager;
	private SwipeyTabs mTabs;

	/**
	 * A no-argument constructor leaves url, pager and tabs null, so a fragment recreated by the
	 * system would pass nulls to init.
	 */
	public ImageDetailSrc(){

	}
	
	public ImageDetailSrc(String url, CustomViewPager viewPager, SwipeyTabs sTabs){
		
		this.url = url;
		this.mViewPager = viewPager;
		this.mTabs = sTabs;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and reused; a reused view is detached from its old parent first.
		if (viewGroup == null) {
			viewGroup = (ViewGroup) inflater.inflate(
					R.layout.image_detail, container, false);
			
			imageViewPager = (ImageViewPager) viewGroup.findViewById(R.id.image_view_pager);
			imageViewPager.init(url, mViewPager, mTabs);
			
		} else {
			((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
		}
		return viewGroup;
	}
	
	/**
	 * Safe to call before the view exists; it does nothing until imageViewPager has been created.
	 */
	public void dispose(){
		
		if(imageViewPager != null){
			imageViewPager.dispose();
		}
	}
	
	public ImageViewPager getImageViewPager(){
		return imageViewPager;
	}
}
