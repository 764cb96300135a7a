/*
 * Shows the back camera's preview on a SurfaceView and decodes frames one at a time with zxing,
 * accepting only QR codes. The camera is opened when the surface exists and released when it goes,
 * so surfaceCreated and surfaceDestroyed bracket every frame callback. Each frame is requested
 * with a one-shot callback. onPreviewFrame asks for another frame only when decodeFrame found
 * nothing, so frames stop after the first hit, which sets the result and finishes the screen.
 */
package com.pelterio.owner.zxing.android

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.pelterio.owner.R
import com.vondear.rxtool.view.RxToast

/**
 * Scans a QR code with the camera: each preview frame is decoded with zxing until one holds a code,
 * whose text is returned as the "qr_scan_result" extra (RESULT_OK).
 */
@Suppress("DEPRECATION")
class CaptureActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        findViewById<TextView>(R.id.tv_title).text = "扫一扫"
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<SurfaceView>(R.id.previewView).holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Camera.open throws a RuntimeException when the camera cannot be opened and returns null
        // when there is no back camera; both cases end in null and the branch below.
        camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        camera?.apply {
            setPreviewDisplay(holder)
            setDisplayOrientation(90)
            setOneShotPreviewCallback(this@CaptureActivity)
            startPreview()
        } ?: run {
            RxToast.error("无法打开相机")
            finish()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // A one-shot callback fires once, so every frame that fails to decode must re-arm it or
        // the scan stalls.
        if (!decodeFrame(data, size.width, size.height)) camera.setOneShotPreviewCallback(this)
    }

    /** Decodes one preview frame (its luminance plane first, as NV21 has it); a code found is answered and closes the screen. */
    fun decodeFrame(data: ByteArray, width: Int, height: Int): Boolean {
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return false
        } finally {
            // Runs on success and on failure alike, clearing the state decodeWithState kept before
            // the next frame arrives.
            reader.reset()
        }
        setResult(RESULT_OK, Intent().putExtra("qr_scan_result", text))
        finish()
        return true
    }
}
