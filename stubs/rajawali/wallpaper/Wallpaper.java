// Stand-in for the Rajawali 3D engine's live wallpaper base (not served here): with no GL thread,
// its engine hands the surface's creation straight to the renderer.
package rajawali.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

public abstract class Wallpaper extends WallpaperService {
	public class WallpaperEngine extends Engine {
		private final RajawaliRenderer mRenderer;

		public WallpaperEngine(RajawaliRenderer renderer) {
			mRenderer = renderer;
		}

		public RajawaliRenderer getRenderer() {
			return mRenderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mRenderer.onSurfaceCreated(null, null);
		}
	}
}
