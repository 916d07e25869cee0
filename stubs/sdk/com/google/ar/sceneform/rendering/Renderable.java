package com.google.ar.sceneform.rendering;

/** Stand-in for Sceneform's Renderable: what a node shows. */
public abstract class Renderable {
    private boolean shadowCaster = true;

    public void setShadowCaster(boolean castsShadows) {
        shadowCaster = castsShadows;
    }
}
