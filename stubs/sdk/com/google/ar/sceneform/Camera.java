package com.google.ar.sceneform;

/** Stand-in for Sceneform's Camera node: the ArSceneView puts it at the device camera's pose each frame. */
public class Camera extends Node {
}
