/*
 * Shows a Rajawali 3D scene from Rajawali2000PlanesRenderer, with buttons laid over it that set a
 * wallpaper and then open the system live wallpaper screen for Service. That screen is started
 * with request code 0, and returning from it finishes this activity. onActivityResult also handles
 * the REQ_CODE_PICK_IMAGE request code: it looks up the picked image's file path through
 * MediaStore and stores it in the ImageURL preferences and in UserPrefs.
 */
package com.ixmeria.face3d;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import rajawali.RajawaliActivity;

public class Preview extends RajawaliActivity implements OnClickListener {
	private UserPrefs mUserPrefs;
	private Rajawali2000PlanesRenderer mRenderer;

	private static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
	/**
	 * This field is static and public; onCreate replaces it with the pictureIndex stored in the
	 * default shared preferences, or with 1 when none is stored.
	 */
	public static int pictureIndex = 2;
	private static final int REQ_CODE_PICK_IMAGE = 1;  
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		mRenderer = new Rajawali2000PlanesRenderer(this);
		mRenderer.setSurfaceView(mSurfaceView);
		super.setRenderer(mRenderer);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		Button btn = new Button(this);
		btn.setText("Cài làm hình nền động | Set Live Wallpaper");
		// Both buttons get the id REQ_CODE_PICK_IMAGE, so a click on either one takes the
		// wallpaper branch of onClick.
		btn.setId(REQ_CODE_PICK_IMAGE);
		btn.setOnClickListener(this);
		ll.addView(btn);

		Button btn1 = new Button(this);
		btn1.setText("Cài làm hình nền động | Set Live Wallpaper");
		btn1.setId(REQ_CODE_PICK_IMAGE);
		btn1.setOnClickListener(this);
		ll.addView(btn1);

		mLayout.addView(ll);
		pictureIndex =  PreferenceManager.getDefaultSharedPreferences(this).getInt("pictureIndex", 1);
		
		mUserPrefs = UserPrefs.getInstance(this);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQ_CODE_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				if(null !=data){
					Uri selectedImage = data.getData();
					// The query asks the provider for the DATA column, which holds the image's
					// local file path.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					
				
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					String picturePath = null;
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							// A missing column (index -1) or an empty cursor leaves picturePath
							// null.
							if (cursor.moveToFirst() && columnIndex >= 0)
								picturePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
					}

					// A provider that gives no local file path leaves the stored path as it was.
					if (null != picturePath) {
						Log.d("Image URL", picturePath);

						SharedPreferences prefs = this.getSharedPreferences(
								"ImageURL", Context.MODE_PRIVATE);
						// commit writes synchronously, so the path is on disk before setPicturePath runs.
						prefs.edit().putString("ImageURL", picturePath).commit();
						mUserPrefs.setPicturePath(picturePath);
					}
				
				}
			}
		}
		// Request code 0 is the live wallpaper screen started from onClick. Returning from it
		// finishes this activity whatever the result.
		if (requestCode == 0)
        finish();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// Sets the flower drawable as the static wallpaper through Context.setWallpaper, then
		// opens the live wallpaper screen. An IOException from the first step is only printed, so
		// the second step still runs.
		case REQ_CODE_PICK_IMAGE:
			Context context = getBaseContext();
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower);
			try {
				context.setWallpaper(mBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}

			intent = new Intent();
			// From API 16 the intent preselects the Service component, built from its class's
			// package and canonical name; older versions open the generic chooser and show a toast
			// naming the wallpaper to pick.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				String pkg = Service.class.getPackage().getName();
				String cls = Service.class.getCanonicalName();
				intent.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(pkg, cls));
			} else {
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				Resources res = getResources();

				String prefix = res.getString(R.string.picker_toast_prefix);
				String wallpaperName = res.getString(R.string.lwp_name);
				String suffix = res.getString(R.string.picker_toast_suffix);
				String msg = prefix + wallpaperName + suffix;
				Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
				toast.show();
			}

			// onActivityResult checks for request code 0 and finishes this activity when it sees
			// it.
			startActivityForResult(intent, 0);
			break;

		case 2:
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			break;
		}
		

	}

	private Uri getTempUri() {

		return Uri.fromFile(getTempFile());

	}

	/**
	 * Returns the temp photo file in the external storage root, created empty if absent, or null
	 * when storage is not mounted; creation errors are ignored.
	 */
	private File getTempFile() {
		File f = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		}

		return f;

	}
}
