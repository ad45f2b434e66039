package com.EvleLin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gq.utils.CustomViewPager;
import com.gq.utils.ImageViewPager;
import com.obdenor.widget.tab.SwipeyTabs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One page's image: downloaded from its URL off the UI thread with the ImageViewPager's progress
 * bar shown meanwhile, and scaled by its zoom buttons.
 */
public class PhotoView extends ImageView {
	private static final float ZOOM_STEP = 1.25f;

	private SwipeyTabs mTabs;
	private CustomViewPager mViewPager;
	private ImageViewPager mImageViewPager;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmTabs(SwipeyTabs tabs) {
		mTabs = tabs;
	}

	public void setViewPager(CustomViewPager viewPager) {
		mViewPager = viewPager;
	}

	public void setImageViewPager(ImageViewPager imageViewPager) {
		mImageViewPager = imageViewPager;
	}

	public void initData() {
		mImageViewPager.getButtonZoomIn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoom(ZOOM_STEP);
			}
		});
		mImageViewPager.getButtonZoomOut().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoom(1 / ZOOM_STEP);
			}
		});
	}

	private void zoom(float factor) {
		setScaleX(getScaleX() * factor);
		setScaleY(getScaleY() * factor);
	}

	/**
	 * Shows the image at url once it is downloaded; a failed download shows none.
	 */
	public void prepareDownload(final String url) {
		mImageViewPager.getProgressBar().setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream is = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(is);
					} finally {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				mImageViewPager.getProgressBar().setVisibility(View.GONE);
				setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
			}
		}.execute();
	}

	/**
	 * Drops the image and frees its bitmap; the page stays empty until prepareDownload.
	 */
	public void dispose() {
		Drawable drawable = getDrawable();
		setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
	}
}
