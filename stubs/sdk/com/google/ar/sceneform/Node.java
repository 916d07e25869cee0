package com.google.ar.sceneform;

import androidx.annotation.Nullable;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Stand-in for Sceneform's Node: a place in the scene tree with a local position and scale
 * relative to its parent, and what it shows. Reparenting keeps the local values.
 */
public class Node extends NodeParent {
    NodeParent parentNode;
    private Vector3 localPosition = new Vector3();
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    @Nullable
    private Renderable renderable;

    public void setParent(@Nullable NodeParent parent) {
        if (parent != null) {
            parent.addChild(this);
        } else if (parentNode != null) {
            parentNode.removeChild(this);
        }
    }

    /** The parent node; null when the parent is the Scene or there is none. */
    @Nullable
    public Node getParent() {
        return parentNode instanceof Node ? (Node) parentNode : null;
    }

    @Nullable
    public Scene getScene() {
        if (parentNode instanceof Scene) {
            return (Scene) parentNode;
        }
        return parentNode instanceof Node ? ((Node) parentNode).getScene() : null;
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale.x, localScale.y, localScale.z);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale.x, scale.y, scale.z);
    }

    public Vector3 getWorldPosition() {
        Node parent = getParent();
        if (parent == null) {
            return new Vector3(localPosition.x, localPosition.y, localPosition.z);
        }
        Vector3 s = parent.worldScale();
        Vector3 l = localPosition;
        return Vector3.add(parent.getWorldPosition(), new Vector3(s.x * l.x, s.y * l.y, s.z * l.z));
    }

    public void setWorldPosition(Vector3 position) {
        Node parent = getParent();
        if (parent == null) {
            localPosition = new Vector3(position.x, position.y, position.z);
            return;
        }
        Vector3 s = parent.worldScale();
        Vector3 d = Vector3.subtract(position, parent.getWorldPosition());
        localPosition = new Vector3(d.x / s.x, d.y / s.y, d.z / s.z);
    }

    private Vector3 worldScale() {
        Node parent = getParent();
        if (parent == null) {
            return getLocalScale();
        }
        Vector3 s = parent.worldScale();
        return new Vector3(s.x * localScale.x, s.y * localScale.y, s.z * localScale.z);
    }

    @Nullable
    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(@Nullable Renderable renderable) {
        this.renderable = renderable;
    }

    /** Called once a frame while the node is in a scene. */
    public void onUpdate(FrameTime frameTime) {
    }
}
