package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

/** Stand-in for Sceneform's ViewSizer: how big in the scene a view renderable is. */
public interface ViewSizer {
    /** Size in meters. */
    Vector3 getSize(View view);
}
