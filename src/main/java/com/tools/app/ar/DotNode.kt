package com.tools.app.ar

import com.google.ar.sceneform.Node

/** A measuring point's dot, under its anchor. */
class DotNode : Node()
