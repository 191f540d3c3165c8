// Stand-in for the Cocos2d-x engine's activity (not the engine): a plain Activity that shows onCreateView()'s GL view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateView());
        setContentView(frame);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
