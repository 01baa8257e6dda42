package com.ixmeria.face3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

/**
 * 2000 planes spread in 3D, each textured with one 256-px tile of the 1024x1024 grid whose path
 * UserPrefs holds; each frame turns them a little. No stored or readable picture, no planes.
 */
public class Rajawali2000PlanesRenderer extends RajawaliRenderer {
	private static final int NUM_PLANES = 2000;
	private static final int GRID = 1024;
	private static final int TILE = 256;

	public Rajawali2000PlanesRenderer(Context context) {
		super(context);
	}

	@Override
	protected void initScene() {
		String path = UserPrefs.getInstance(mContext).getPicturePath();
		Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
		if (picture == null) {
			return;
		}
		// A picture picked in Preview may have any size: it is scaled to the grid's.
		Bitmap grid = Bitmap.createScaledBitmap(picture, GRID, GRID, true);
		int perRow = GRID / TILE;
		Bitmap[] tiles = new Bitmap[perRow * perRow];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = Bitmap.createBitmap(grid, (i % perRow) * TILE, (i / perRow) * TILE, TILE, TILE);
		}
		Random random = new Random();
		for (int i = 0; i < NUM_PLANES; i++) {
			Plane plane = new Plane();
			plane.setPosition(random.nextFloat() * 20 - 10, random.nextFloat() * 20 - 10, random.nextFloat() * -40);
			plane.setRotY(random.nextFloat() * 360);
			plane.setTexture(tiles[i % tiles.length]);
			addChild(plane);
		}
	}

	@Override
	public void onDrawFrame(GL10 glUnused) {
		super.onDrawFrame(glUnused);
		for (int i = 0; i < getNumChildren(); i++) {
			Plane plane = getChildAt(i);
			plane.setRotY(plane.getRotY() + 1);
		}
	}
}
