package com.ixmeria.face3d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the path of the saved grid, and the path of the picture that the 3D
 * renderer shows. One instance for the app.
 */
public class UserPrefs {
	private static UserPrefs sInstance;
	private final Context mContext;
	private final SharedPreferences mPrefs;

	private UserPrefs(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
	}

	public static synchronized UserPrefs getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new UserPrefs(app);
		}
		return sInstance;
	}

	public void setPath(String path) {
		mPrefs.edit().putString("path", path).commit();
	}

	public void setPicturePath(String path) {
		mPrefs.edit().putString("picturePath", path).commit();
	}

	public String getPicturePath() {
		return mPrefs.getString("picturePath", null);
	}
}
