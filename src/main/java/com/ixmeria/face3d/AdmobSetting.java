/*
 * A Preference subclass whose three constructors and onCreateView all pass straight to the
 * framework Preference, so it renders exactly like a plain Preference.
 */
package com.ixmeria.face3d;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AdmobSetting extends Preference{

	public AdmobSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdmobSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdmobSetting(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
	}
}
