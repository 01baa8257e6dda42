// Stand-in for the Rajawali 3D engine's plane (not served here): a position, a turn about the
// y axis and a texture, drawn by no one.
package rajawali.primitives;

import android.graphics.Bitmap;

public class Plane {
	private float mX, mY, mZ;
	private float mRotY;
	private Bitmap mTexture;

	public void setPosition(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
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
