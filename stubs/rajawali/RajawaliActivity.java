// Stand-in for the Rajawali 3D engine's activity (not served here): its content is mLayout holding
// the GLSurfaceView mSurfaceView, which setRenderer hands the renderer to.
package rajawali;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import rajawali.renderer.RajawaliRenderer;

public class RajawaliActivity extends Activity {
	protected GLSurfaceView mSurfaceView;
	protected FrameLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceView = new GLSurfaceView(this);
		mLayout = new FrameLayout(this);
		mLayout.addView(mSurfaceView);
		setContentView(mLayout);
	}

	protected void setRenderer(RajawaliRenderer renderer) {
		mSurfaceView.setRenderer(renderer);
	}
}
