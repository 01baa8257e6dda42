// Stand-in for the Rajawali 3D engine's renderer (not served here): it keeps a scene of planes and
// sets it up through initScene() when the surface is created, but draws nothing.
package rajawali.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.primitives.Plane;

public abstract class RajawaliRenderer implements GLSurfaceView.Renderer {
	protected Context mContext;
	protected GLSurfaceView mSurfaceView;
	private final List<Plane> mChildren = new ArrayList<>();

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public void setSurfaceView(GLSurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	protected abstract void initScene();

	public void addChild(Plane child) {
		mChildren.add(child);
	}

	public int getNumChildren() {
		return mChildren.size();
	}

	public Plane getChildAt(int index) {
		return mChildren.get(index);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mChildren.clear();
		initScene();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
