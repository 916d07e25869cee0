package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

/**
 * Stand-in for Sceneform's SceneView: a SurfaceView whose scene is updated every frame (16 ms on
 * the main loop) while resumed. It draws nothing itself (there is no renderer here).
 */
public class SceneView extends SurfaceView {
    private static final long FRAME_MS = 16;
    private final Scene scene = new Scene(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::doFrame;
    private boolean resumed;

    public SceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() {
        if (!resumed) {
            resumed = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }

    private void doFrame() {
        handler.postDelayed(frame, FRAME_MS);
        onBeginFrame();
        scene.dispatchUpdate(new FrameTime());
    }

    /** Runs before the scene's update in each frame. */
    void onBeginFrame() {
    }
}
