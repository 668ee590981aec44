/*
 * Full-screen activity that starts ad services, checks for the Flash Player package, then loads a
 * bundled SWF into a WebView scaled to the screen width. onCreate runs the setup in order: ads,
 * layout, volume and screen flags, the Flash check, WebView settings, then the load. Back ends the
 * process, and the menu key cycles a counter.
 */
package com.fendabex.hitstick;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.Leadbolt.AdController;
import com.senddroid.SendDroid;

public class hitstick extends Activity {
	
	WebView appView;
	/**
	 * Starts at 1 and steps through 1, 2, 3 on each menu key press.
	 */
	int load = 1;
	private Instrumentation mInstrumentation;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		// The ad clients start before the layout and the Flash check, so they run on every launch.
		new SendDroid(this, "SENDDROID_APP_ID", getPackageName(), false);
	        
	        AdController mycontroller = new AdController(getApplicationContext(), "LEADBOLT_ICON_SECTION_ID"); 
	        mycontroller.loadIcon();
	        
	        AdController mycontroller2 = new AdController(getApplicationContext(), "LEADBOLT_NOTIFICATION_SECTION_ID_1"); 
	        mycontroller2.loadNotification();
	        
	        AdController mycontroller3 = new AdController(getApplicationContext(), "LEADBOLT_NOTIFICATION_SECTION_ID_2"); 
	        mycontroller3.loadNotification();
	        
	        AdController mycontroller4 = new AdController(getApplicationContext(), "LEADBOLT_NOTIFICATION_SECTION_ID_3"); 
	        mycontroller4.loadNotification();

        setContentView(R.layout.main);
        
        // Volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        appView = findViewById(R.id.webview);
        
        boolean flash_installed = false;
        
    	// getApplicationInfo throws NameNotFoundException for a missing package, which leaves
    	// flash_installed false.
    	try
    	{
    	    PackageManager packman = getPackageManager();
    	    if (packman.getApplicationInfo("com.adobe.flashplayer", 0) != null)
    	    {
    	        flash_installed = true;
    	    }
    	} 
    	
    	catch (PackageManager.NameNotFoundException e) 
    	{
    	}
    	
    	
    	// The toast is built on every launch but shown only when Flash is missing, just before
    	// finish() is requested.
    	Toast toast = Toast.makeText(this, "Please install adobe flash", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, -30, 50);
    	if(!flash_installed)
        {
        	toast.show();
        	hitstick.this.finish();
        }
        
        appView.getSettings().setJavaScriptEnabled(true);
        // Plugins must be enabled for the WebView to pass the SWF to the Flash plugin.
        appView.getSettings().setPluginsEnabled(true);
        appView.setBackgroundColor(Color.TRANSPARENT);
        appView.setHorizontalScrollBarEnabled(false);
        appView.setHorizontalScrollbarOverlay(false);
        appView.setVerticalScrollBarEnabled(false);
        appView.setVerticalScrollbarOverlay(false);
        
        Display display = ((WindowManager)this.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
        // Only the width feeds the scale below.
        float ORIG_APP_W = 1600;
        float ORIG_APP_H = 400;
 
 
        int width = display.getWidth();	// Get the scaled or re-sized Width of the screen
        int height = display.getHeight();	// Get the scaled or re-sized Height of the screen
 
        // Percent zoom that fits 1600 units into the screen width, rounded up: an 800-pixel screen
        // gives ceil(0.5 × 100) = 50, and a 1280-pixel screen gives 80.
        double globalScale = Math.ceil((width/ORIG_APP_W ) * 100);	// get scaled size of screen
 
        Log.v("ORIG_APP_W"," = "+ORIG_APP_W);
        Log.v("ORIG_APP_H"," = "+ORIG_APP_H);
        Log.v("width"," = "+width);
        Log.v("this.appView.getMeasuredHeight()"," = "+height);
        Log.v("globalScale"," = "+globalScale );
        Log.v("this.appView.getScale()", "index=" + appView.getScale());
              
        appView.getSettings().setBuiltInZoomControls(false);
        appView.getSettings().setSupportZoom(false);
        appView.getSettings().setGeolocationEnabled(true);
        appView.getSettings().setLightTouchEnabled(true);
        appView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
 
        // setInitialScale takes a percentage, so 50 draws the page at half size.
        appView.setInitialScale((int) globalScale); //Fits the content width to the real screen width

        appView.loadUrl("file:///android_asset/hitstick.swf");
    }   
	


	@Override
	public void onBackPressed() 
	{
		// Ends the whole process rather than only this activity.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Before Eclair (API 5) the framework never calls onBackPressed, so a first, non-repeated
	    // Back press is routed to it here.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
	            && keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) 
	    {
	        hitstick.this.onBackPressed();
	    }
	    
	    if(keyCode == KeyEvent.KEYCODE_MENU)
	    {
	    	load++;
	    	// Wraps after 3: presses starting from 1 give 2, 3, then 1.
	    	if(load > 3)
	    	{
	    		load = 1;
	    	}
	    }
	    // Every key, Menu included, still goes on to the default handling.
	    return super.onKeyDown(keyCode, event);
	}
	

	
}
