package com.tools.app.ar

import com.google.ar.sceneform.Node

/** A line's length text, under its line. */
class LabelNode : Node()
