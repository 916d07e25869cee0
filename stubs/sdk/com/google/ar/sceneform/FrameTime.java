package com.google.ar.sceneform;

/** Stand-in for Sceneform's FrameTime: handed to each update of a frame. */
public class FrameTime {
    FrameTime() {
    }
}
