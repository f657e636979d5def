/*
 * Confirms leaving the app. The exit image broadcasts ACTION_CLOSE and closes this screen, while
 * the cancel image and Back both return to MainActivity. With a network connection it also fills a
 * grid from Glob.appname and Glob.applogo through Grid_Adapter, and tapping an entry opens the
 * matching Glob.appurl with ACTION_VIEW. Each way out plays the push-down animation, and opening a
 * link plays push-up.
 */
package bravezo.photoshapemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ExitActivity extends Activity {
	ImageView btnexit,btncancel;
	Grid_Adapter adapter1;
	TextView backheader;
	Animation blinkanimation;
	ListView appgrid2;
	LinearLayout rlgrid,rlsecondgrid;
	private GridView appgrid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_activity);
		btnexit=(ImageView)findViewById(R.id.btnexit);
		btncancel=(ImageView)findViewById(R.id.btncancel);
		
		
		btnexit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // The broadcast carries only the action string "ACTION_CLOSE", so it reaches
		        // whatever receivers are registered for that action; this screen then finishes
		        // itself.
		        sendBroadcast(new Intent("ACTION_CLOSE"));
		        finish();
		        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

			}
		});
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent exit=new Intent(getApplicationContext(),MainActivity.class);
				// CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
				// the user lands on it rather than on a new copy.
				exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(exit);
				finish();
		        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});
		
		appgrid=(GridView)findViewById(R.id.application);
        rlgrid=(LinearLayout)findViewById(R.id.rlgrid);

        // Offline, the grid never gets an adapter or click listener, and rlgrid keeps the
        // visibility set in its layout.
        if (isOnline()) {
        	rlgrid.setVisibility(View.VISIBLE);
        	adapter1 = new Grid_Adapter(ExitActivity.this, Glob.appname,Glob.applogo);
			appgrid.setAdapter(adapter1);
			appgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		        	
		                // Glob.appurl must be index-aligned with Glob.appname and Glob.applogo,
		                // or a tap opens another entry's link.
		                Uri uri = Uri.parse(Glob.appurl[position]);
		        	
		                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				        try {
				            startActivity(myAppLinkToMarket);
				          overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				        } catch (ActivityNotFoundException e) {
				            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
				        }
		                
		            
		        }
		    });
        }
		
	}

	
	/**
	 * Returns true while the active network is connected or still connecting. getActiveNetworkInfo
	 * returns null when there is no active network, which counts as offline.
	 */
	public boolean isOnline() {	
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {

		 return true;
		} else {

		 return false;


		}

		}
		
	
	@Override
	public void onBackPressed() {
		
		Intent exit=new Intent(getApplicationContext(),MainActivity.class);
		exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(exit);
		finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
}
