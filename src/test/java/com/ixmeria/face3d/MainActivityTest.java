/*
 * Drives the face screen from the intent the entry screen's home button sends. A photo is played
 * in by writing a one-colour PNG to the output file that the face's pick intent names, or by
 * serving it at a content URI. The test then reads the 1024×1024 result bitmap. Each face fills
 * one 256-px row of four tiles under a frame, and saving is allowed only once all four faces are
 * set. A save writes the grid to external storage, stores its path as the renderer's picture and
 * opens Preview.
 */
package com.ixmeria.face3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Indexed by face − 1, so face 3 is the third button.
	 */
	private static final int[] FACE_BUTTONS = { R.id.btn_face_1, R.id.btn_face_2, R.id.btn_face_3, R.id.btn_face_4 };
	/**
	 * Colour the frame is expected to leave near a tile's top-left corner, two pixels in from each
	 * edge.
	 */
	private static final int FRAME = 0xFFFFC107;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void startFromIntro() {
		// External storage is reported as mounted, so writing the picked photo and the saved grid
		// there can succeed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(R.id.btn_home).performClick();
		// The face screen is built from the very intent the home button started, so any extras the
		// entry screen adds reach it.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
		activity = controller.get();
	}

	/** Plays the picker's part: writes a photo of one colour to the file the face's button asked for. */
	private void pick(int face, int color, int resultCode) throws Exception {
		activity.findViewById(FACE_BUTTONS[face - 1]).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The pick intent carries an output URI; the photo is written to that path before the
		// result arrives, because the result carries no data to read it from.
		Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = new FileOutputStream(output.getPath())) {
			writePhoto(color, out);
		}
		shadowOf(activity).receiveResult(picker, resultCode, null);
	}

	private static void writePhoto(int color, OutputStream out) {
		// The photo is one tile in size (256 px), filled with a single colour and written
		// losslessly as PNG.
		Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
	}

	private static boolean isGreen(Drawable background) {
		return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.GREEN;
	}

	@Test
	public void pickedFaceTurnsItsButtonGreenAndFillsItsRowUnderTheFrame() throws Exception {
		assertTrue(ShadowToast.showedToast("Select image!"));
		pick(3, Color.BLUE, Activity.RESULT_OK);
		assertTrue(isGreen(activity.findViewById(R.id.btn_face_3).getBackground()));
		// x takes the four column centres 128, 384, 640 and 896. Face 3 fills row 2, which spans y
		// 512 to 767, so its centre row is y = 640. At x = 128 the frame check reads (2, 514).
		for (int x = 128; x < 1024; x += 256) {
			assertEquals(Color.BLUE, activity.bitmapResult.getPixel(x, 512 + 128));
			assertEquals(FRAME, activity.bitmapResult.getPixel(x - 126, 512 + 2));
			// Rows 0, 1 and 3 have no face yet and must stay fully transparent, a pixel value of
			// 0.
			for (int row : new int[] { 0, 1, 3 }) {
				assertEquals(0, activity.bitmapResult.getPixel(x, row * 256 + 128));
			}
		}
		// The resume that follows a pick is expected to show the Done toast.
		controller.pause().resume();
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickerThatIgnoresTheCropAndHandsBackAUriStillFillsTheRow() throws Exception {
		activity.findViewById(R.id.btn_face_2).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		writePhoto(Color.RED, photo);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// This picker ignores the output file and hands back a content URI; the shadow resolver
		// serves the PNG bytes for that URI.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo.toByteArray()));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		// Face 2 lands in row 1, which spans y 256 to 511, so its centre is (128, 384).
		assertEquals(Color.RED, activity.bitmapResult.getPixel(128, 256 + 128));
	}

	@Test
	public void cancelledPickChangesNothingAndSavingWantsAllFaces() throws Exception {
		pick(2, Color.RED, Activity.RESULT_OK);
		pick(3, Color.RED, Activity.RESULT_OK);
		pick(4, Color.RED, Activity.RESULT_OK);
		// A cancelled result must not load the photo written for face 1, so its button stays
		// uncoloured and row 0 stays transparent.
		pick(1, Color.BLUE, Activity.RESULT_CANCELED);
		assertFalse(isGreen(activity.findViewById(R.id.btn_face_1).getBackground()));
		assertEquals(0, activity.bitmapResult.getPixel(128, 128));
		// With only three faces set, saving shows the prompt toast and starts no activity.
		activity.findViewById(R.id.processing).performClick();
		assertEquals("Select your photo first, please!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void allFourFacesSaveTheGridAndOpenPreview() throws Exception {
		for (int face = 1; face <= 4; face++) {
			pick(face, Color.BLUE, Activity.RESULT_OK);
		}
		activity.findViewById(R.id.processing).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "face3D_2.png");
		// The saved file's path becomes the picture path that the wallpaper renderer reads.
		assertEquals(saved.getPath(), UserPrefs.getInstance(activity).getPicturePath());
		// The saved grid keeps the full 1024-px width.
		assertEquals(1024, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertTrue(ShadowToast.showedToast("Saved"));
		assertEquals(Preview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privacyPolicyOpensThePolicyPage() {
		activity.findViewById(R.id.pp).performClick();
		IntroActivityTest.assertView("http://203.0.113.10/policy/policy.html", shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void interstitialLoadsAndItsToastShows() {
		// The ad load answers through a handler on the main looper, so by the time setup returns
		// the loaded toast is expected to have been shown.
		assertTrue(ShadowToast.showedToast("onAdLoaded()"));
	}
}
