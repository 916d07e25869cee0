package model

import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode

/** A placed point: its anchor, the node holding it in the scene, and how many uses keep it (from 1). */
class Measurement(val name: String, val anchor: Anchor, val length: Double) {
    val node = AnchorNode(anchor)
    var count = 1
}
