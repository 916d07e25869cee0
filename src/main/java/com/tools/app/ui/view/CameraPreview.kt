/*
 * Ties the camera to the lifecycle of the screen holding this surface: the camera opens on resume
 * and is released on pause. The preview starts when the surface is created, and also on resume if
 * a valid surface already exists. All camera work goes through the CameraHelper singleton.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.tools.app.common.CameraHelper

/** The camera screens' preview: holds the camera open while its screen is resumed and shows its frames. */
class CameraPreview(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs),
    SurfaceHolder.Callback, LifecycleEventObserver {

    init {
        holder.addCallback(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An owner that is already resumed still delivers the missed events up to ON_RESUME, so a
        // view attached late still opens the camera.
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                CameraHelper.getInstance().open()
                // a surface kept through the pause gets no surfaceCreated
                if (holder.surface?.isValid == true) CameraHelper.getInstance().startPreview(holder)
            }
            Lifecycle.Event.ON_PAUSE -> CameraHelper.getInstance().release()
            else -> {}
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) = CameraHelper.getInstance().startPreview(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The safe call skips stopping when the helper holds no camera.
        CameraHelper.getInstance().camera?.stopPreview()
    }
}
