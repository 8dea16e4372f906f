// Stand-in for the Cocos2d-x engine's activity (the engine isn't rebuilt): it shows the game view
// that the game's activity makes and sets the engine's writable path.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.writablePath = getFilesDir().getAbsolutePath();
		// Set bare here; Cocos2d-x wraps it in a FrameLayout.
		setContentView(onCreateGLSurfaceView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();
}
