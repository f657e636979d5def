/*
 * Shows a splash screen, then replaces itself with MainActivity after two seconds. The header gets
 * a font loaded from the app's assets and the text Glob.app_name. The wait runs on its own thread
 * so the UI thread keeps drawing the layout, and that thread finishes the splash before it starts
 * the next screen.
 */
package bravezo.photoshapemaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class Auto_SplashActivity extends Activity{	
	TextView header;
	private PackageManager pm;

	static final ComponentName deviceAdminReceiverCName = new ComponentName(
			"com.websol.webvideolocker",
			"com.websol.webvideolocker.BindDeviceAdmin");
	static final ComponentName broadcastReceiverCName = new ComponentName(
	      "org.isbliss.coding.callguard", "org.isbliss.coding.callguard.CallStateChanged");
	
	public static final String QUESTIONANSWER = "QuestionAnswer";
	private int enabledState;
	
	private static final int REQUEST_CODE_ENABLE_ADMIN = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		// If the header view is missing, findViewById returns null; the NullPointerException is
		// swallowed so the timer below still starts.
		try
		{
	        setContentView(R.layout.autosplash);
	        
	        header=(TextView) findViewById(R.id.header_name);
			
			
			Typeface type = Typeface.createFromAsset(getAssets(),"Looong time no see Sam Demo.ttf"); 
	        header.setTypeface(type);
			
			
			header.setText(Glob.app_name);
		}
		catch(NullPointerException ne)
		{
			 
		}
	      
		Thread background = new Thread() {
            public void run() {
                  // Any exception, including InterruptedException from sleep, ends the thread
                  // quietly without opening MainActivity.
                  try {
                        // Thread will sleep for 2 seconds
                        sleep(2*1000);
                        // Back pressed during the wait has already finished the splash.
                        if (isFinishing()) return;
                       
                        Intent i1 = new Intent(getApplicationContext(),MainActivity.class);
                        // If MainActivity is already in the task, CLEAR_TOP closes the activities
                        // above it instead of stacking another copy on top.
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Finishing keeps the splash off the back stack, so Back from MainActivity
                        // does not return here.
                        finish();
                        // After 2 seconds redirect to another intent
                        startActivity(i1);
                       
                  } catch (Exception e) {
       
                  }
            }
      };
      
      // start thread
      background.start();
  }


}
