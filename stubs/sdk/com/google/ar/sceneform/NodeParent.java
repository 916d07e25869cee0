package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Sceneform's NodeParent: what holds child nodes (the Scene or a Node). */
public abstract class NodeParent {
    private final ArrayList<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** Moves {@code child} here from wherever it was. */
    public final void addChild(Node child) {
        if (child.parentNode == this) {
            return;
        }
        if (child.parentNode != null) {
            child.parentNode.removeChild(child);
        }
        children.add(child);
        child.parentNode = this;
    }

    public final void removeChild(Node child) {
        if (children.remove(child)) {
            child.parentNode = null;
        }
    }

    /** Updates each node under this one, parents before children. */
    void dispatchUpdate(FrameTime frameTime) {
        for (Node child : new ArrayList<>(children)) {
            child.onUpdate(frameTime);
            child.dispatchUpdate(frameTime);
        }
    }
}
