/*
 * Start screen with buttons to read, see more apps, send a mail and exit, plus StartApp ads. Exit
 * works in two steps tracked by ktexit. The first Exit click or Back press shows an interstitial
 * and a feedback dialog, and any later one ends the process at once. The Read button opens
 * MainActivity.
 */
package com.EvleLin.tyquay;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gq.utils.ButtonHelper;
import com.obdenor.widget.title.ActionBarActivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class IntroActivity extends ActionBarActivity {
	/**
	 * Created with this activity at construction; onPause and onResume forward the lifecycle to
	 * it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * 1 until the first exit attempt, then 2 for good, so after the feedback dialog is dismissed
	 * the next exit attempt quits directly.
	 */
	public int ktexit;	//kiem tra so lan bam exit
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstscr);

		getString(R.string.author_name);
		//Start ads
		  StartAppSDK.init(IntroActivity.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		//Exit button
			ktexit=1;
			Button btnExit = (Button) findViewById(R.id.btnExit);
			btnExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ktexit==1){
						ktexit=2;
						exit();
					} 
					else{
					       // Second press: runs onDestroy directly, then System.exit(0) ends the
					       // process.
					       onDestroy();
     				       System.runFinalizersOnExit(true);
					       System.exit(0);
					}
					
				}
			});	
			//More button
			Button btnMoreApp = (Button) findViewById(R.id.btnStore);
			btnMoreApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ButtonHelper(IntroActivity.this).showMoreApp();
				}
			});	
			//Read button
			Button btnRead = (Button) findViewById(R.id.btnRead);
			btnRead.setText("Đọc Truyện");
	        btnRead.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		Intent intent = new Intent(IntroActivity.this, MainActivity.class);
	        		startActivity(intent);
	        	}        	
	        });	
	        
	        //Contact button
	        final Button btnContact = (Button) findViewById(R.id.btnContact);
			btnContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					  // ACTION_SENDTO with the mailto URI from GQConst.EMAIL, which also carries
					  // the subject; the chooser lets the user pick a mail app.
					  final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
					  Uri data = Uri.parse(GQConst.EMAIL);
					  emailIntent.setData(data);
					  startActivity(Intent.createChooser(emailIntent, "Send mail..."));				}
			});	
			
			 StartAppAd.showSlider(this);
		}
		
		
		public void onPause() {
			super.onPause();
			startAppAd.onPause();
		}
		
		public void onResume() {
			super.onResume();
			startAppAd.onResume();
		}
		
		@Override

		public void onBackPressed() {
			// Back follows the same two-step rule as the Exit button.
			if(ktexit==1){
				ktexit=2;
				  exit();
			} 
			else{			
				 onDestroy();
			     System.runFinalizersOnExit(true);
			     System.exit(0);
			}
		}

		
		public void exit(){
	    	 // Shows the current interstitial, then loads the next one.
	    	 startAppAd.showAd();
	    	 startAppAd.loadAd();
	    	  
	    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	  		builder.setMessage("Hãy dành chút thời gian góp ý cho ứng dụng!")
	          				.setCancelable(true)
	          				.setTitle("ỨNG DỤNG DemoPublisher")
	          				.setIcon(android.R.drawable.btn_star_big_on)
	          				.setPositiveButton("Góp ý", new DialogInterface.OnClickListener() {
	          		          	// Opens the app's store page; if no app handles the market URI, a
	          		          	// toast is shown instead.
	          		          	public void onClick(DialogInterface dialog, int id) {
	              		    		dialog.cancel();
	              		    		try {
	              		    			startActivity(new Intent(Intent.ACTION_VIEW,	
	              		    								  Uri.parse(GQConst.DETAILURI)));
	              		    		}
	              		    		
	              		    		catch (ActivityNotFoundException e) {
	              		    			Toast.makeText(IntroActivity.this,"Ứng dụng Google Play không được cài trên máy", Toast.LENGTH_SHORT).show();
	              		    		}
	          		    	}})
	              		    .setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
		              			// Quits the process the same way as a second exit press.
		              			public void onClick(DialogInterface dialog, int id) {
	    						 onDestroy();
								     System.runFinalizersOnExit(true);
								     System.exit(0);
	              			}
	          		});
    	  AlertDialog alertDialog = builder.create();
	      alertDialog.show();
		}
	
}
