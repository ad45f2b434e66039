/*
 * Shows chapters read from an asset address and opens ImageDetailActivity with a chapter's images
 * when a row is tapped. onCreateView inflates the layout once, creates the ChapterAdapter and
 * starts its load. The load callback parses the JSON result into rows and only then attaches the
 * adapter to the list. reverse, from ISortInterface, flips the adapter's row order and redraws.
 * The progress dialog field is shared: load shows it and the callback dismisses it.
 */
package com.gq.tab.scr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.EvleLin.tyquay.ISortInterface;
import com.EvleLin.tyquay.ImageDetailActivity;
import com.EvleLin.tyquay.R;
import com.gq.utils.Client;
import com.gq.utils.ImageViewPager;
import com.obdenor.widget.tab.TabFragment;
import com.obdenor.widget.title.ISearchInterface;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bo1Scr extends TabFragment implements ISearchInterface, ISortInterface {

	private ViewGroup mLayout;
	public ListView listView;


	public ChapterAdapter adapter;
		
	private ProgressDialog mProgressDialog;

	public ChapterAdapter getAdapter(){
		return adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called with the hosting activity before any view of this screen is built.
		ImageViewPager.init(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept layout means the adapter is created and loaded only once per instance; a reused
		// layout is detached from its old parent first.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(R.layout.main, container,
					false);

			listView = (ListView) mLayout.findViewById(android.R.id.list);
			
			adapter = new ChapterAdapter(getActivity());
			// adapter is assigned above before load runs, because the callback attaches that same
			// field to listView.
			adapter.load();
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	
	               // Rows are the Hashtables built in load, holding "chapter" as a String and
	               // "images" as an ArrayList of Strings.
	               Hashtable<String, Object> item = (Hashtable<String, Object>) parent.getItemAtPosition(position); 
	               
	                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
	                ArrayList<String> images = (ArrayList<String>) item.get("images");
	                // ArrayList is Serializable, so the whole list travels in the intent.
	                intent.putExtra("IMAGES", images);
	                // One-based: the first row sends 1 and the third sends 3.
	                intent.putExtra("CHAPTER", position + 1 );
	                intent.putExtra("nameChapter", item.get("chapter").toString());
	                startActivity(intent);
	            }
	        });
		} else {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		return mLayout;
	}
	 
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSearchComplete(CharSequence in) {
			
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void reverse() {
		// Null until onCreateView has run; in that case sorting does nothing.
		if(adapter != null){
			adapter.reverse();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Owns the row list, which starts empty and grows only in the load callback, so the list shows
	 * no rows until the result is parsed.
	 */
	private class ChapterAdapter extends BaseAdapter {

		public ArrayList<Hashtable<String, Object>> data = new ArrayList<Hashtable<String,Object>>();
		
		private LayoutInflater mInflater;
		
		public ChapterAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}
		
		/**
		 * Builds a new list in reverse order and swaps the reference, so [A, B, C] becomes [C, B,
		 * A]; the caller must then call notifyDataSetChanged, as reverse above does.
		 */
		public void reverse(){
			ArrayList<Hashtable<String, Object>> rdata = new ArrayList<Hashtable<String,Object>>();
			
			for(int i = data.size() -1 ; i >= 0 ; i--){
				rdata.add(data.get(i));
			}
			
			data = rdata;
		}
		
		public void load(){
			// Kept in the outer field so that the callback can dismiss it; the isShowing check
			// leaves a dialog that is already closed alone.
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading ...");

			Client client = new Client(getActivity());
			client.excuteAndListen("asset://tyquay.data", new Client.IClientListener() {
				

				@Override
				public void onDone(boolean ok, Object ret) {
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					Log.i("tab_loader",""+ret);
					if(ret != null && ret instanceof JSONArray){
						listView.setVisibility(View.VISIBLE);
						JSONArray ob = (JSONArray)ret;
						for(int i = 0; i< ob.length(); i++){
							// A JSONException from one element drops only that chapter, and
							// parsing goes on with the next.
							try {
								JSONObject chapterOb = ob.getJSONObject(i);
								Hashtable <String, Object> iitem = new Hashtable<String, Object>();
								iitem.put("chapter", chapterOb.getString("chapter"));
								ArrayList<String> lImages = new ArrayList<String>();
								// A failing image entry throws and drops the whole chapter, not
								// just that image.
								for(int j =0; j < chapterOb.getJSONArray("images").length(); j++){
									lImages.add(chapterOb.getJSONArray("images").getString(j));
								}
								iitem.put("images", lImages);
								data.add(iitem);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
		                // Set only after every row has been added, so the list first draws with
		                // the full data.
		                listView.setAdapter(adapter);
						
					}
				}
			});
		}
		
		@Override
		public int getCount() {
			return data.size();
		}
		
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated views; only the text is rewritten for the new
            // position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item, null, false);
            }
            @SuppressWarnings("unchecked")
			Hashtable<String, Object> item = (Hashtable<String, Object>) getItem(position);
            TextView chapterName = (TextView)convertView.findViewById(R.id.chapter);
            chapterName.setText(item.get("chapter").toString());
            return convertView;
        }
	}
	
	
};
