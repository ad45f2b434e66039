/*
 * Full-screen reader for one chapter that shows the image URLs from the launching intent as
 * swipeable pages, with numbered tabs and a banner ad. The adapter caches one ImageDetailSrc
 * fragment per page. It disposes pages far from the current one and prepares their downloads again
 * when they come back into range. Reading position is shared with the home screen through the
 * "reader_prefs" preferences. onPause saves the page, chapter and chapter name, and onCreate
 * restores the page only when the same chapter is reopened.
 */
package com.EvleLin.tyquay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gq.tab.scr.ImageDetailSrc;
import com.gq.utils.CustomViewPager;
import com.gq.utils.ImageViewPager;
import com.obdenor.widget.tab.SwipeyTabs;
import com.obdenor.widget.tab.SwipeyTabsAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class ImageDetailActivity extends FragmentActivity {
	private ArrayList<String> data;
	/**
	 * Chapter number from the intent; compared with the saved "chap" to decide whether to resume
	 * the saved page.
	 */
	private int chapter;
	private String[] TITLES; // title
	private String[] pagesName; //Trang 1,2,3,...
	private SwipeyTabsPagerAdapter adapter;
	private SwipeyTabs mTabs;
	private CustomViewPager mViewPager;
	private AdView adView;
	private boolean showed = false;
	/**
	 * Replaced by the intent's "nameChapter" extra in onCreate and written back on every pause.
	 */
	private String name_chapter = "Bạn chưa đọc chương nào";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle  = getIntent().getExtras();
		// The image list must be present: its size fixes the page count, the tab titles and the
		// adapter's disposed array. With 3 URLs the titles become "1/3", "2/3", "3/3" and the
		// go-to dialog lists "Trang 1" to "Trang 3".
		data = bundle.getStringArrayList("IMAGES");
		TITLES = new String[data.size()];
		pagesName = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			TITLES[i] =(i+1)+"/"+data.size();
			pagesName[i] = "Trang "+ (i+1);
		}
		chapter = bundle.getInt("CHAPTER");  //chapter đang đọc
		name_chapter = bundle.getString("nameChapter");
		setContentView(R.layout.activity_custom_swipeytab);	
		
		
		// The banner is built in code and added to the ads_reader container; a new ad is requested
		// on every page change below.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		String adsID = getString(R.string.ADS_Admob);
		adView.setAdUnitId(adsID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.ads_reader);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager); 		
        ImageViewPager.init(this);
        mTabs = (SwipeyTabs) findViewById(R.id.swipeytabs);

		// Must be created after data is set, because the adapter sizes its disposed array from
		// data when it is constructed.
		adapter = new SwipeyTabsPagerAdapter(this, getSupportFragmentManager());
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager); 
		Toast.makeText(this,"Chúc bạn đọc truyện vui vẻ ^_^!",Toast.LENGTH_LONG).show();	
		mTabs = (SwipeyTabs) findViewById(R.id.swipeytabs);
		mViewPager.setAdapter(adapter);
		mTabs.setAdapter(adapter);	
		
		// The pager holds a single listener set here, so scroll and selection events are forwarded
		// to the tab strip by hand, and each newly selected page also requests a fresh ad.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTabs.onPageSelected(position);
				AdRequest adRequest = new AdRequest.Builder().build(); 
				adView.loadAd(adRequest);
				   
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mTabs.onPageScrollStateChanged(state);
			}
		});
		
		//code doc tiep tu cho da doc 
		SharedPreferences settings = getSharedPreferences("reader_prefs",Context.MODE_PRIVATE);
		int pos_page = settings.getInt("mark", 0);
		int old_chap = settings.getInt("chap", 1);
		// The saved page is used only for the same chapter. The defaults are page 0 and chapter 1,
		// so a first visit to chapter 1 also opens on page 0.
		if(chapter==old_chap){
			mViewPager.setCurrentItem(pos_page);
		}else{
			mViewPager.setCurrentItem(0);
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.read, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()) {
		case R.id.menu_firstpage:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.menu_lastpage:
			mViewPager.setCurrentItem(data.size()-1);
			break;
		case R.id.menu_goto:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setInverseBackgroundForced(true);
			
			// Dialog rows are the pagesName entries, so the clicked row index equals the page
			// index.
			builder.setItems(pagesName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {					
					if (which != mViewPager.getCurrentItem()) {
						mViewPager.setCurrentItem(which);
					}
					dialog.dismiss();		
				}
			});
			builder.create().show();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences("reader_prefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		//ghi trang
		editor.putInt("mark", mViewPager.getCurrentItem());
		//ghi luon chapter
		editor.putInt("chap", chapter);
		//ghi lai la da tung doc
		editor.putBoolean("isSave", true);
		editor.putString("nameChapter",name_chapter);
		editor.commit();
	}
	@Override
	protected void onDestroy() {
		// Disposes every cached page before the activity is torn down.
		adapter.disposeAll();
		super.onDestroy();
	}	
	
	private class SwipeyTabsPagerAdapter extends FragmentPagerAdapter implements SwipeyTabsAdapter {
		private final Context mContext;
		/**
		 * Page fragments by position, reused across getItem calls, so prefetching and re-preparing
		 * act on the same instances.
		 */
		private Hashtable<Integer,ImageDetailSrc> views = new Hashtable<Integer, ImageDetailSrc>();
		/**
		 * True for positions whose fragment destroyItem disposed and whose image must be prepared
		 * again before it is shown.
		 */
		private boolean[] disposed = new boolean[data.size ()];
		
		public SwipeyTabsPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			ImageDetailSrc item = null;		
			try {
				item = views.get(position);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}		
			// Creates and caches the fragment on first request; later calls return the cached
			// instance.
			if(item == null){			
				String url = data.get(position);
				item = new ImageDetailSrc(url,mViewPager,mTabs);
				views.put(position, item);
			}
			return item;
		}


		@Override
		public int getCount() {
			return TITLES.length;
		}


		@Override
		public ViewGroup getTab(final int position, SwipeyTabs root) {
			ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.swipey_tab_indicator, root, false);
			TextView view = (TextView) layout.findViewById(R.id.swipey_tab);	
			view.setText(TITLES[position]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});

			return layout;
		}

		public Object instantiateItem(android.view.ViewGroup container, int position) {
			// Prefetches the next page for positions 1 through count-2. For example, with 10
			// pages, instantiating page 3 creates page 4, while page 0 never prefetches.
			if(position+1 < getCount() && position > 0){
				getItem(position+1);
			}
			try {
				ImageDetailSrc item = views.get(position);
				// A page that was disposed is prepared again from its URL and unmarked.
				if(item != null && disposed[position]){
					disposed[position] = false;
					item.getImageViewPager().getImageView().prepareDownload(data.get(position));
				}
			} catch (Exception e) {
			}
			// Also restores the pages five before and five after the current item if they were
			// disposed; for example, current item 7 checks pages 2 and 12.
			int currentPos = mViewPager.getCurrentItem();	
			if(currentPos-5 >= 0 && disposed[currentPos-5]){
				disposed[currentPos-5] = false;
				views.get(currentPos-5).getImageViewPager().getImageView().prepareDownload(data.get(currentPos-5));
			}
			if(currentPos+5 < getCount() && disposed[currentPos+5]){
				disposed[currentPos+5] = false;
				try {
					views.get(currentPos+5).getImageViewPager().getImageView().prepareDownload(data.get(currentPos+5));
				} catch (Exception e) {}
			}
			
			return super.instantiateItem(container, position);
		};
		
		/**
		 * Does not call the superclass, so the pager's fragment stays attached and cached.
		 * Instead, every cached page outside current-5 to current+4 is disposed and flagged; with
		 * current 8 and 20 pages, pages 0-2 and 13-19 are disposed.
		 */
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
			int currentPos = mViewPager.getCurrentItem();
			for(int i=0;i<currentPos-5;i++){
				try {
					ImageDetailSrc item = views.get(i);
					if(item != null){
						item.dispose();
						disposed[i]=true;
					}
				} catch (Exception e) {
					break;
				}								
			}
			for(int i=getCount()-1;i>=currentPos+5;i--){
				try {
					ImageDetailSrc item = views.get(i);
					if(item != null){
						item.dispose();
						disposed[i]=true;
					}
				} catch (Exception e) {
					break;
				}	
				
			}
		};
		
		/**
		 * Walks every cached position, printing any exception for one entry and carrying on, then
		 * empties the cache.
		 */
		public void disposeAll(){
			for(int i : views.keySet()){
				try {
					views.get(i).dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			views.clear();
		}
		
	}
	
}
