package com.tools.app.common

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceHolder
import android.view.Surface
import com.tools.app.flowbus.FlowBus
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The back camera, through the platform's android.hardware.Camera. The camera screens' preview
 * (ui.view.CameraPreview) holds it open while the screen is resumed; a shot is the preview frame
 * the lens delivers after the shutter, saved as a JPEG under "capture".
 */
@Suppress("DEPRECATION")
class CameraHelper private constructor() {

    interface CaptureCallback {
        /** [uri] is the saved shot's file (null without a camera); [rotation] a Surface.ROTATION_* value. */
        fun onCaptured(uri: Uri?, rotation: Int)
    }

    companion object {
        private val instance = CameraHelper()

        fun getInstance(): CameraHelper = instance
    }

    /** The open camera, null while no preview is on screen. */
    var camera: Camera? = null
        private set

    private var rotation = Surface.ROTATION_0

    /** Opens the camera and posts [FlashEvent] so the screen applies the stored flash mode. */
    fun open() {
        camera = Camera.open()?.apply {
            // a camera that can hand JPEG frames keeps them as they are; others give NV21
            parameters = parameters.apply {
                if (ImageFormat.JPEG in supportedPreviewFormats) previewFormat = ImageFormat.JPEG
            }
        } ?: return
        FlowBus.post(FlashEvent)
    }

    fun startPreview(holder: SurfaceHolder) {
        camera?.apply {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    fun release() {
        camera?.release()
        camera = null
    }

    /** 0 auto, 1 on, 2 off, 3 light (torch); a mode the camera lacks is left out. */
    fun setFlashMode(mode: Int) {
        val camera = camera ?: return
        val flash = when (mode) {
            0 -> Camera.Parameters.FLASH_MODE_AUTO
            1 -> Camera.Parameters.FLASH_MODE_ON
            2 -> Camera.Parameters.FLASH_MODE_OFF
            else -> Camera.Parameters.FLASH_MODE_TORCH
        }
        val parameters = camera.parameters
        if (parameters.supportedFlashModes?.contains(flash) == true) {
            camera.parameters = parameters.apply { flashMode = flash }
        }
    }

    /** The device's Surface.ROTATION_* value, handed with each shot. */
    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    /** Saves the next preview frame and hands its file to [callback] on the main thread. */
    fun takePicture(activity: Activity, callback: CaptureCallback) {
        val camera = camera ?: return callback.onCaptured(null, rotation)
        val shotRotation = rotation
        camera.setOneShotPreviewCallback { data, cam ->
            val parameters = cam.parameters
            val jpeg = if (parameters.previewFormat == ImageFormat.JPEG) data else {
                val size = parameters.previewSize
                ByteArrayOutputStream().also {
                    YuvImage(data, parameters.previewFormat, size.width, size.height, null)
                        .compressToJpeg(Rect(0, 0, size.width, size.height), 92, it)
                }.toByteArray()
            }
            val file = File(ImageUtils.folder(activity, "capture"), "shot_${System.currentTimeMillis()}.jpg")
            ImageUtils.saveBytes(jpeg, file.path)
            activity.runOnUiThread { callback.onCaptured(Uri.fromFile(file), shotRotation) }
        }
    }
}
