/*
 * Checks the entry screen the way the launcher reaches it. Each test resolves the launch intent
 * for the package, builds and resumes that activity, and then checks it. The checks cover its
 * window flags, the size and placement of the image, its flipper, the screens and store pages its
 * buttons open, and whether AdmobSetting can build its row inside it.
 */
package com.ixmeria.face3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/** Starts the app as the launcher does: the README's start command runs this class. */
	@SuppressWarnings("unchecked")
	private static Activity launch() throws ClassNotFoundException {
		// The intent comes from the package manager and not from a named class, so this test fails
		// if the manifest makes some other activity the launcher entry.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixmeria.face3d");
		// The class is loaded by name from the intent's component, and the cast is unchecked,
		// which is why the warning is suppressed on the method.
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible in order, so the views and
		// the flipper are in their running state when the asserts read them.
		return Robolectric.buildActivity(start, launcher).setup().get();
	}

	@Test
	public void launcherStartsFullScreenIntroWithImageTopRightAndFlipper() throws Exception {
		Activity intro = launch();
		assertTrue(intro instanceof IntroActivity);
		assertTrue(intro.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((intro.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int width = intro.getResources().getDisplayMetrics().widthPixels;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) intro.findViewById(R.id.im).getLayoutParams();
		// Both sizes are fractions of the screen width, with the int cast dropping the fraction:
		// on a 1080-px-wide display that gives 1080 × 0.34 = 367.2, so 367 wide, and 108 high.
		assertEquals((int) (width * 0.34), lp.width);
		assertEquals((int) (width * 0.1), lp.height);
		assertEquals(Gravity.RIGHT | Gravity.TOP, lp.gravity);
		assertTrue(((ViewFlipper) intro.findViewById(R.id.flipper1)).isFlipping());
	}

	@Test
	public void buttonsOpenTheFaceScreenAndTheStorePages() throws Exception {
		Activity intro = launch();
		// getNextStartedActivity removes the intent it returns, so each click that follows is
		// checked against its own intent and not an earlier one.
		intro.findViewById(R.id.btn_home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		intro.findViewById(R.id.btn_share).performClick();
		assertView("https://play.google.com/store/apps/details?id=com.ixmeria.face3d", shadowOf(intro).getNextStartedActivity());
		intro.findViewById(R.id.im).performClick();
		assertView("https://play.google.com/store/apps/details?id=com.ss.magazine", shadowOf(intro).getNextStartedActivity());
	}

	/**
	 * Shared with MainActivityTest: an intent passes only when it is a view action and its data
	 * string equals the whole address, scheme included.
	 */
	static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void admobSettingGivesTheDefaultRowInAnActivity() throws Exception {
		Activity intro = launch();
		// A null convertView and a new parent is how an adapter asks for its first row, so the row
		// must be built from scratch.
		assertNotNull(new AdmobSetting(intro).getView(null, new FrameLayout(intro)));
	}
}
