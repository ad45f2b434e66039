/*
 * Lists chapters fetched over HTTP through Client and opens ImageDetailActivity with a chapter's
 * images when a row is tapped. onCreateView inflates the view once, creates ChapterAdapter and
 * starts load. The load callback parses the JSON array into rows and then attaches the adapter to
 * the list. reverse, from ISortInterface, flips the adapter's row order and redraws. Each row
 * shows a fixed prefix joined to the chapter value.
 */
package com.gq.tab.scr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obdenor.widget.tab.TabFragment;
import com.obdenor.widget.title.ISearchInterface;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bo2Scr extends TabFragment implements ISearchInterface, ISortInterface {

	private ViewGroup mLayout;
	private ListView listView;

	private ChapterAdapter adapter;
		
	private ProgressDialog mProgressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is kept, so load runs once per instance; a reused layout is detached from its
		// old parent before it is returned.
		if (mLayout == null) {
			mLayout = (ViewGroup) inflater.inflate(R.layout.bo2_scr, container,
					false);

			// Looked up in this fragment's own layout, so bo2_scr must contain a ListView with
			// android:id/list, or the listener call below fails on null.
			listView = (ListView) mLayout.findViewById(android.R.id.list);
			
			adapter = new ChapterAdapter(getActivity());
			adapter.load();
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	
	               // Each row is a Hashtable from load, with "chapter" as a String and "images" as
	               // an ArrayList of Strings.
	               Hashtable<String, Object> item = (Hashtable<String, Object>) parent.getItemAtPosition(position); 
	               
	                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
	                ArrayList<String> images = (ArrayList<String>) item.get("images");
	                intent.putExtra("IMAGES", images);
	                // One-based, so the first row sends 1; this screen sends no chapter-name
	                // extra.
	                intent.putExtra("CHAPTER", position +1);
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
		// Null until onCreateView has run, in which case sorting does nothing.
		if(adapter != null){
			adapter.reverse();
			adapter.notifyDataSetChanged();
		}
	}

	private class ChapterAdapter extends BaseAdapter {

		/**
		 * Starts empty, and the callback appends to whichever list is current, so a reverse done
		 * before data arrives still leaves rows in arrival order.
		 */
		private ArrayList<Hashtable<String, Object>> data = new ArrayList<Hashtable<String,Object>>();
		
		private LayoutInflater mInflater;
		
		public ChapterAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}
		
		/**
		 * A new list is filled from the end and then swapped in, so [A, B, C] becomes [C, B, A];
		 * the caller redraws with notifyDataSetChanged.
		 */
		public void reverse(){
			ArrayList<Hashtable<String, Object>> rdata = new ArrayList<Hashtable<String,Object>>();
			
			for(int i = data.size() -1 ; i >= 0 ; i--){
				rdata.add(data.get(i));
			}
			
			data = rdata;
		}
		
		public void load(){
			Client client = new Client();
			client.excuteAndListen("http://api.comicfeed.example/comic/olongvien?v=2", new Client.IClientListener() {
				

				@Override
				public void onDone(boolean ok, Object ret) {
					// Printed before any check, so null or failed results show up in the output
					// too.
					System.out.println(String.valueOf(ret));
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					System.out.println(""+ (ret instanceof JSONArray));
					// Only the result type decides and ok is ignored; a non-array result leaves
					// the list without an adapter.
					if(ret != null && ret instanceof JSONArray){
						listView.setVisibility(View.VISIBLE);
						JSONArray ob = (JSONArray)ret;
						for(int i = 0; i< ob.length(); i++){
							// A JSONException skips only this chapter; the loop goes on with the
							// next element.
							try {
								JSONObject chapterOb = ob.getJSONObject(i);
								Hashtable <String, Object> iitem = new Hashtable<String, Object>();
								iitem.put("chapter", chapterOb.getString("chapter"));
								ArrayList<String> lImages = new ArrayList<String>();
								// One failing image entry throws and drops the whole chapter, not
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
		                // Attached after all rows are added, so the first draw already has the
		                // complete list.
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
            // Recycled rows keep their inflated views; only the text changes.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item, null, false);
            }
            @SuppressWarnings("unchecked")
			Hashtable<String, Object> item = (Hashtable<String, Object>) getItem(position);
            TextView chapterName = (TextView)convertView.findViewById(R.id.chapter);
            // The prefix string is joined directly to the chapter value, with no separator added
            // here.
            chapterName.setText("Chương " +item.get("chapter").toString());
            return convertView;
        }
	}
	
	
};
