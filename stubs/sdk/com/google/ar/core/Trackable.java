package com.google.ar.core;

/** Stand-in for ARCore's Trackable: something a hit test can hit. */
public interface Trackable {
}
