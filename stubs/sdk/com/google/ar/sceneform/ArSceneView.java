package com.google.ar.sceneform;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's ArSceneView: each frame it takes the ARCore session's new frame and
 * puts the scene's camera at the device camera's pose.
 */
public class ArSceneView extends SceneView {
    private final Session session;
    @Nullable
    private Frame arFrame;

    public ArSceneView(Context context) {
        super(context);
        session = new Session(context);
    }

    @Nullable
    public Session getSession() {
        return session;
    }

    /** The latest frame; null before the first one. */
    @Nullable
    public Frame getArFrame() {
        return arFrame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        session.setDisplayGeometry(0, w, h);
    }

    @Override
    void onBeginFrame() {
        arFrame = session.update();
        Pose pose = arFrame.getCamera().getPose();
        getScene().getCamera().setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
    }
}
