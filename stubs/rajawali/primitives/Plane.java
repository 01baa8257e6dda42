// Stand-in for the Rajawali 3D engine's plane (not served here): a turn about the y axis and a
// texture; nothing is drawn, so the position it is given is not kept.
package rajawali.primitives;

import android.graphics.Bitmap;

public class Plane {
	private float mRotY;
	private Bitmap mTexture;

	public void setPosition(float x, float y, float z) {
	}

	public void setRotY(float rotY) {
		mRotY = rotY;
	}

	public float getRotY() {
		return mRotY;
	}

	public void setTexture(Bitmap texture) {
		mTexture = texture;
	}

	public Bitmap getTexture() {
		return mTexture;
	}
}
