/*
 * RelativeLayout that finds its child photo view, zoom buttons and progress bar by id and links
 * the photo view to a pager and a tab strip. init may run only after the layout's children exist.
 * It stores the tabs and the pager, looks up the children, then gives the PhotoView this layout,
 * the tabs and the pager before calling its initData and prepareDownload with the URL. dispose
 * forwards to the PhotoView, so it also needs init to have run first.
 */
package com.gq.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.EvleLin.tyquay.R;
import com.EvleLin.widget.PhotoView;
import com.obdenor.widget.tab.SwipeyTabs;

public class ImageViewPager extends RelativeLayout implements View.OnClickListener {

	private ImageViewPager instance;
	private Context context;
	private PhotoView imageView;
	private Button buttonZoomIn;
	private Button buttonZoomOut;
	private Button buttonDownload;
	private ProgressBar progressBar;
	private String url;
	private SwipeyTabs msTabs;
	private CustomViewPager mViewPager;

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor stores the context; a view inflated from XML keeps it null.
	 */
	public ImageViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public static void init(Context context) {
	}

	public void init(String url, CustomViewPager viewPager, SwipeyTabs sTabs) {
		instance = this;
		this.msTabs = sTabs;
		this.mViewPager = viewPager;
		// The lookups must come before the getImageView calls below, which would otherwise
		// dereference a null imageView.
		loadAllItem();
		this.url = url;
		getImageView().setmTabs(sTabs);
		// getInstance returns this layout, because instance was set at the start of init.
		getImageView().setImageViewPager(getInstance());
		getImageView().setViewPager(viewPager);
		getImageView().initData();
		getImageView().prepareDownload(url);
	}

	public void loadAllItem() {
		imageView = (PhotoView) findViewById(R.id.image_view);
		buttonZoomIn = (Button) findViewById(R.id.button_zoom_in);
		buttonZoomOut = (Button) findViewById(R.id.button_zoom_out);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	public ImageViewPager getInstance() {
		return instance;
	}

	public void setInstance(ImageViewPager instance) {
		this.instance = instance;
	}

	public Button getButtonZoomIn() {
		return buttonZoomIn;
	}

	public Button getButtonZoomOut() {
		return buttonZoomOut;
	}

	public Button getButtonDownload() {
		return buttonDownload;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public PhotoView getImageView() {
		return imageView;
	}

	public void dispose() {
		getImageView().dispose();
	}

	@Override
	public void onClick(View v) {
		// Get current item of viewpager
		mViewPager.getCurrentItem();
	}

}
