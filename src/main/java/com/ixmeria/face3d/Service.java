package com.ixmeria.face3d;

import rajawali.wallpaper.Wallpaper;

/**
 * The live wallpaper that Preview offers: its engine draws Rajawali2000PlanesRenderer.
 */
public class Service extends Wallpaper {
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(new Rajawali2000PlanesRenderer(this));
	}
}
