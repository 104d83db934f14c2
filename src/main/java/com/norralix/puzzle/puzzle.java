package com.norralix.puzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;

/**
 * Minimal UI for the puzzle activity. Main content is provided by a an auxiliary class, PuzzleView.
 */

public class puzzle extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        LinearLayout llroot = this.findViewById(R.id.linearLayout);
     // Add the puzzle view 
		llroot.addView(new PuzzleView(this));
		DisplayMetrics dim = getResources().getDisplayMetrics();
		int screenWidth = dim.widthPixels;
		int screenHeight = dim.heightPixels;
		// On screens of at least 320x370 pixels, add an ad banner at the bottom
		if (screenWidth >= 320 && screenHeight >= 370)  {
			// Create an ad.
		    adView = new com.google.android.gms.ads.e(this);
		    adView.a(d_2.a);
		    adView.a("ca-app-pub-0000000000000000/0000000000");
		    llroot.addView (adView);
		    
			// Initiate a generic request to load it with an ad.
		    c_2 adRequestBuilder = new c_2();
		    adView.a(adRequestBuilder.a());
		}
     }
  
    @Override
    protected void onDestroy() {
    	// Destroy the ad view
    	try{ if (adView != null) adView.a();} catch (Exception e) {}
    	
    	// Destroy the activity
    	super.onDestroy();
    }

    /** The view containing a banner ad. This code shows advertising. */
    private com.google.android.gms.ads.e adView;
}
