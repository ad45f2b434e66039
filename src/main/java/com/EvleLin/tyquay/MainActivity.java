/*
 * Home screen: a ViewPager of tab fragments with a swipeable tab strip, above a line showing the
 * chapter last saved by the reader. As ITabHost it tells tab fragments which container view to use
 * and tracks the current tab fragment. As IDatabaseHelper it hands out the opened DBAdapter
 * instance, which onDestroy closes. The sort menu reverses the current tab fragment's list when
 * that fragment implements ISortInterface.
 */
package com.EvleLin.tyquay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.gq.tab.MyTab;
import com.gq.tab.Tab1;
import com.gq.tab.Tab2;
import com.gq.utils.ButtonHelper;
import com.gq.utils.DBAdapter;
import com.gq.utils.IDatabaseHelper;
import com.gq.utils.NetworkState;
import com.obdenor.widget.tab.ITabHost;
import com.obdenor.widget.tab.SwipeyTabs;
import com.obdenor.widget.tab.SwipeyTabsAdapter;
import com.obdenor.widget.tab.TabFragment;
import com.obdenor.widget.title.ActionBarActivity;

import java.util.LinkedHashMap;

public class MainActivity extends ActionBarActivity implements ITabHost,IDatabaseHelper{
	public static final String CLIENT_VERSION = "MP_ANDROID_1.0.0";
	public static final int EXIT_RESULT = 1;
	public static final String PEFERENCE_FILE = "pref_manaportal";
	
	private static final String TAG = "MainActivity";
	/**
	 * The activity last created; onDestroy clears it, so a destroyed activity is not kept.
	 */
	private static volatile MainActivity instance;
	TabFragment mCurTabFragment;
	
	private DisplayMetrics disMetric = new DisplayMetrics();
	
	/**
	 * Fragments by pager position, filled as the adapter creates or restores them; the sort menu
	 * and onTabChanged look tabs up here.
	 */
	private LinkedHashMap<Integer, Fragment> tabPages = new LinkedHashMap<Integer, Fragment>();
	/**
	 * Key into tabPages for the sort menu; only onTabChanged updates it, so it stays 0 until that
	 * runs.
	 */
	private int mLastTabId = 0;
	
	private SwipeyTabs mTabs;
	private ViewPager mViewPager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipeytab);
		NetworkState nws = new NetworkState(this);
		nws.check();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mTabs = (SwipeyTabs) findViewById(R.id.swipeytabs);

		SwipeyTabsPagerAdapter adapter = new SwipeyTabsPagerAdapter(this, getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.viewpager); 
			
		mTabs = (SwipeyTabs) findViewById(R.id.swipeytabs);
		mViewPager.setAdapter(adapter);
		mTabs.setAdapter(adapter);	
		
		// The tab strip itself is the page-change listener, so swipes move the tab indicator.
		mViewPager.setOnPageChangeListener(mTabs);
		mViewPager.setCurrentItem(0);
		SharedPreferences settings = getSharedPreferences("reader_prefs",Context.MODE_PRIVATE);
		TextView tv_chap = (TextView) findViewById(R.id.tv_chapter);
		// Reads the chapter name saved by ImageDetailActivity.onPause, falling back to a greeting
		// when nothing has been saved yet.
		String chapter = "Bạn đang đọc: "+settings.getString("nameChapter", "Chúc bạn đọc truyện vui vẻ (^-^)!");
		tv_chap.setText(chapter);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.menu_sort:
			// Sort acts only when the current tab's fragment implements ISortInterface; otherwise
			// the menu item does nothing.
			mCurTabFragment = ((MyTab) tabPages.get(mLastTabId)).getCurTabFragment();
			if(mCurTabFragment instanceof ISortInterface){
				((ISortInterface) mCurTabFragment).reverse();
			}
			break;
		case R.id.menu_info:
			new ButtonHelper(this).showMoreApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public int getContainerViewId() {
		return getTabContainerViewId(mViewPager.getCurrentItem());
	}

	@Override
	public int getTabContainerViewId(int id) {
		// Only tab 0 has a container; any other id yields 0.
		int container = 0;
		switch(id) {
		case 0:
			container = R.id.tab_category_container;
			break;

		}
		return container;
	}

	@Override
	public void setCurTabFragment(TabFragment fragment) {
		// Null is ignored, so the last known fragment stays current.
		if (fragment != null) {
			mCurTabFragment = fragment;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the current tab fragment, which steps back or asks to close the app.
		if (mCurTabFragment != null) {
			mCurTabFragment.onBack();
		} else {
			super.onBackPressed();
		}
	}

	public static MainActivity getInstance() {
		if (instance == null) {
			synchronized (MainActivity.class) {
				if (instance == null) {
					instance = new MainActivity();
				}
			}
		}
		return instance;
	}

	/**
	 * Lấy tên nhà mạng
	 */
	public String getCarrierName() {
		TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}
	
	@Override
	protected void onResume() {
		// Repeats onCreate's label update, so returning from the reader shows the chapter just
		// saved.
		super.onResume();
		SharedPreferences settings = getSharedPreferences("reader_prefs",Context.MODE_PRIVATE);
		TextView tv_chap = (TextView) findViewById(R.id.tv_chapter);
		String chapter = "Bạn đang đọc: "+settings.getString("nameChapter", "Chúc bạn đọc truyện vui vẻ (^-^)!");
		tv_chap.setText(chapter);
	}

	public String getIMEI() {
		getBaseContext();
		TelephonyManager telephoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephoneMgr.getDeviceId();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the shared DBAdapter that getDBAdapter opens on each call.
		DBAdapter.getInstance(this).close();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public DBAdapter getDBAdapter() {
		// Opens the adapter on every call; callers share the same instance, which is closed once
		// in onDestroy.
		DBAdapter db = DBAdapter.getInstance(this);
		db.open();
		return db;
	}
	/**
	 * Lấy độ phân giải màn hình(Standard of Android)
	 */
	public int[] getDisplayDimension() {
		// Refills the shared disMetric and copies width and height: a 720 by 1280 display gives
		// {720, 1280}, which getDisplayDimensionStr formats as "720x1280".
		getWindowManager().getDefaultDisplay().getMetrics(disMetric);
		return new int[] { disMetric.widthPixels, disMetric.heightPixels };
	}

	public String getDisplayDimensionStr() {
		int[] disDimension = getDisplayDimension();
		return String.format("%dx%d", disDimension[0], disDimension[1]);
	}
	

	private class SwipeyTabsPagerAdapter extends FragmentPagerAdapter implements SwipeyTabsAdapter, TabHost.OnTabChangeListener {
		/**
		 * Its length sets getCount, so only position 0 is ever paged.
		 */
		private final String[] TITLES = {"DANH MỤC"};
		private final Context mContext;
		
		
		public SwipeyTabsPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fg = null;
			switch (position) {
			case 0:
				fg = new Tab1();
				break;
			case 1:
				fg = new Tab2();
				break;
			}
			// Every created fragment is recorded under its position for later lookup.
			tabPages.put(position, fg);
			return fg;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fragment restored after the activity is recreated is reattached without getItem,
			// so it is recorded here too.
			Object fg = super.instantiateItem(container, position);
			tabPages.put(position, (Fragment) fg);
			return fg;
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

		@Override
		public void onTabChanged(String tabId) {
			Log.i(TAG, "onTabChanged " + tabId);
			try {
				// tabId is read as a pager position and selects the MyTab in tabPages whose
				// current fragment gets refreshed. Any failure there clears mCurTabFragment, and
				// the id then becomes mLastTabId for the sort menu.
				mCurTabFragment = ((MyTab) tabPages.get(Integer.valueOf(tabId))).getCurTabFragment();
				mCurTabFragment.refresh();
			} catch(Exception e) {
				mCurTabFragment = null;
			}
			mLastTabId = Integer.parseInt(tabId);
		}
	}
}
