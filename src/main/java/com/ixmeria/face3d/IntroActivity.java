/*
 * Shows a full-screen intro screen. It records the display size in public static fields, sizes a
 * top-right image from the screen width and starts a view flipper cycling. It also provides
 * handlers that open MainActivity or a store page through view intents.
 */
package com.ixmeria.face3d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class IntroActivity extends Activity {
	public static float width, height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro);
		
		Display display = getWindowManager().getDefaultDisplay(); 
        IntroActivity.width = display.getWidth();  // deprecated
        IntroActivity.height = display.getHeight();  // deprecated
        
        // The image is 34% of the screen width wide and 10% of it tall; on a 1080-pixel-wide
        // screen that gives 367 by 108 pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(IntroActivity.width*0.1*3.4),(int)(IntroActivity.width*0.1));
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        ImageView image = (ImageView)findViewById(R.id.im);
        image.setLayoutParams(lp);
        
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper1);
		flipper.startFlipping();
	}
	
	public void doThingView(View v) {
		String url = "https://play.google.com/store/apps/details?id=com.ss.magazine";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void doThing(View v) {  

		// The handler dispatches on the clicked view's id; ids other than the two listed cases do
		// nothing.
		switch (v.getId()) {
		case R.id.btn_home:
			Intent in = new Intent(this, MainActivity.class);
			startActivity(in);	
			break;

		case R.id.btn_share:
			// Opens this app's own store listing with a generic view intent, not a share chooser.
			String url = "https://play.google.com/store/apps/details?id=com.ixmeria.face3d";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break; 
		}

	}
}
