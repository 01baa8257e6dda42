/*
 * Checks the preview screen and the live wallpaper. A 1024×1024 PNG of 16 differently coloured
 * 256-px tiles is stored as the picture path. The preview is then expected to set a static
 * wallpaper, open the live-wallpaper chooser for Service, and close once the chooser returns.
 * Other tests check that a picked image's path is stored for the renderer, and that the wallpaper
 * engine's surface creation builds 2000 planes textured from those tiles, which turn on each
 * frame.
 */
package com.ixmeria.face3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;
import rajawali.wallpaper.Wallpaper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Stores a 1024x1024 grid whose 16 tiles each have their own colour; returns those colours. */
	private Set<Integer> storeGrid() throws Exception {
		Bitmap grid = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(grid);
		Paint paint = new Paint();
		Set<Integer> colors = new HashSet<>();
		for (int i = 0; i < 16; i++) {
			// Red runs 0, 16, … 240 and green runs 255 down to 15, so all 16 colours differ. Tile
			// i sits at column i % 4 and row i / 4; tile 6, for example, covers x 512–767 and y
			// 256–511.
			paint.setColor(Color.rgb(i * 16, 255 - i * 16, 128));
			colors.add(paint.getColor());
			canvas.drawRect((i % 4) * 256, (i / 4) * 256, (i % 4) * 256 + 256, (i / 4) * 256 + 256, paint);
		}
		File file = new File(app.getFilesDir(), "grid.png");
		try (OutputStream out = new FileOutputStream(file)) {
			grid.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// UserPrefs is rebuilt for each new application context, so this path is stored for the
		// app that this test runs under.
		UserPrefs.getInstance(app).setPicturePath(file.getPath());
		return colors;
	}

	@Test
	public void previewSetsTheWallpaperAndClosesAfterTheChooser() throws Exception {
		storeGrid();
		Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		// The root of the content view is expected to hold the GL surface first and, second, a
		// group of two views.
		ViewGroup layout = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertEquals(2, ((ViewGroup) layout.getChildAt(1)).getChildCount());

		preview.findViewById(1).performClick();
		// The click sets a system wallpaper bitmap right away, before the chooser is opened.
		assertNotNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		Intent chooser = shadowOf(preview).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(app, Service.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Returning from the chooser with RESULT_OK is what finishes the preview.
		shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null);
		assertTrue(preview.isFinishing());
	}

	@Test
	public void pickedPictureIsStoredForTheRenderer() {
		Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "face.jpg");
		// Inserting a MediaStore row yields a content URI whose file path the preview must work
		// out.
		Uri picked = preview.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		// Request code 1 is the code the preview treats as a picked picture. The path it resolves
		// is saved both as the picture path and in the ImageURL preferences, and the screen stays
		// open.
		preview.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
		String path = UserPrefs.getInstance(app).getPicturePath();
		assertTrue(path, path.matches(".*/Pictures/face.*\\.jpg"));
		assertEquals(path, preview.getSharedPreferences("ImageURL", Context.MODE_PRIVATE).getString("ImageURL", null));
		assertFalse(preview.isFinishing());

		// A URI that resolves to no file must leave the stored path as it was.
		preview.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
		assertEquals(path, UserPrefs.getInstance(app).getPicturePath());
	}

	private RajawaliRenderer startWallpaper() {
		Service service = Robolectric.setupService(Service.class);
		Wallpaper.WallpaperEngine engine = (Wallpaper.WallpaperEngine) service.onCreateEngine();
		// The engine hands surface creation to the renderer, which clears its planes and runs
		// initScene.
		engine.onSurfaceCreated(null);
		return engine.getRenderer();
	}

	@Test
	public void wallpaperDrawsTwoThousandPlanesOfTheGridsTilesAndTurnsThem() throws Exception {
		Set<Integer> colors = storeGrid();
		RajawaliRenderer renderer = startWallpaper();
		assertEquals(2000, renderer.getNumChildren());
		Set<Integer> shown = new HashSet<>();
		for (int i = 0; i < renderer.getNumChildren(); i++) {
			// Plane i gets tile i % 16, so 2000 planes cycle through all 16 tiles and every colour
			// shows up.
			Bitmap texture = renderer.getChildAt(i).getTexture();
			assertEquals(256, texture.getWidth());
			// Equal opposite corners show that each texture was cut on tile edges and holds a
			// single tile.
			assertEquals(texture.getPixel(0, 0), texture.getPixel(255, 255));
			shown.add(texture.getPixel(128, 128));
		}
		assertEquals(colors, shown);
		Plane first = renderer.getChildAt(0);
		float turn = first.getRotY();
		renderer.onDrawFrame(null);
		// onDrawFrame adds one degree to each plane's y turn.
		assertNotEquals(turn, first.getRotY(), 0f);
	}

	@Test
	public void wallpaperWithoutAStoredPictureHasNoPlanes() {
		// No grid is stored in this test, so the picture path is null and initScene returns before
		// adding any plane.
		assertEquals(0, startWallpaper().getNumChildren());
	}
}
