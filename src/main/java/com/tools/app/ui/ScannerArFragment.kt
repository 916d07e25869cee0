package com.tools.app.ui

import com.google.ar.sceneform.ux.ArFragment

/** The AR camera view of ARActivity (layout activity_ar, id ux_fragment). */
class ScannerArFragment : ArFragment()
