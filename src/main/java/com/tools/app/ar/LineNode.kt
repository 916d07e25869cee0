package com.tools.app.ar

import com.google.ar.sceneform.Node

/** A measured (or preview) line, under its start anchor at the line's midpoint. */
class LineNode : Node()
