package com.lanvitix.gpsally.ui.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.lanvitix.gpsally.R

import dbg.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Gets a picture from the user for a fragment: a dialog offers to take a new photo with the camera
 * or to pick one from the photo library. The chosen picture is turned upright, cut to a centred
 * square if asked, shrunk to fit withMaxSize and written as PNG to the output URI. Then the
 * fragment's onActivityResult runs with RESULT_PICK_IMAGE and RESULT_OK; when the user backs out
 * or the picture cannot be read, it is not called and the output is left as it was.
 *
 * Photo(fragment, activity).asSquare().withMaxSize(190, 190).output(uri).takePhotoOrChooseFromLibrary()
 *
 * The camera writes through the app's FileProvider (authority <package>.provider) into
 * cacheDir/photo/, which the provider's paths must allow; without that only the library is used.
 */
class Photo(private val fragment: Fragment, private val activity: Activity) {

    private var square = false
    private var maxWidth = 0
    private var maxHeight = 0
    private var output: Uri? = null
    private var message: String? = null
    private var pickLabel: String? = null
    private var takeLabel: String? = null

    fun asSquare(): Photo {
        square = true
        return this
    }

    fun pickPhotoButtonLabel(label: String): Photo {
        pickLabel = label
        return this
    }

    fun takePhotoButtonLabel(label: String): Photo {
        takeLabel = label
        return this
    }

    fun message(message: String): Photo {
        this.message = message
        return this
    }

    /**
     * Largest size of the written picture in pixels; smaller pictures keep their size.
     */
    fun withMaxSize(width: Int, height: Int): Photo {
        maxWidth = width
        maxHeight = height
        return this
    }

    fun output(uri: Uri): Photo {
        output = uri
        return this
    }

    fun takePhotoOrChooseFromLibrary() {
        val target = output ?: throw IllegalStateException("Photo needs an output uri")
        if (activity.isFinishing || !fragment.isAdded) {
            return
        }
        val builder = AlertDialog.Builder(activity)
        message?.let { builder.setMessage(it) }
        builder.setPositiveButton(takeLabel ?: activity.getString(R.string.Take_new_photo)) { _, _ -> start(target, true) }
        builder.setNegativeButton(pickLabel ?: activity.getString(R.string.Photo_library)) { _, _ -> start(target, false) }
        builder.show()
    }

    private fun start(target: Uri, camera: Boolean) {
        if (!fragment.isAdded) {
            return
        }
        val args = Bundle()
        args.putParcelable(RequestFragment.ARG_OUTPUT, target)
        args.putBoolean(RequestFragment.ARG_SQUARE, square)
        args.putInt(RequestFragment.ARG_MAX_WIDTH, maxWidth)
        args.putInt(RequestFragment.ARG_MAX_HEIGHT, maxHeight)
        args.putBoolean(RequestFragment.ARG_CAMERA, camera)
        val request = RequestFragment()
        request.arguments = args
        fragment.childFragmentManager.beginTransaction().add(request, RequestFragment.TAG).commitAllowingStateLoss()
    }

    /**
     * Invisible child of the asking fragment that starts the camera or the library, turns the
     * answer into the output picture and reports to its parent. Its state lives in its arguments,
     * so it carries on if the activity is recreated while the camera is open.
     */
    class RequestFragment : Fragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                launch()
            }
        }

        private fun launch() {
            val args = requireArguments()
            var intent: Intent? = null
            if (args.getBoolean(ARG_CAMERA)) {
                intent = cameraIntent(args)
            }
            if (intent == null) {
                args.putBoolean(ARG_CAMERA, false)
                intent = Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
            }
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(intent, REQUEST_SOURCE)
            } catch (e: ActivityNotFoundException) {
                Log.e("Rides", "No app to get a photo from: ${e.message}")
                finish()
            } catch (e: SecurityException) {
                Log.e("Rides", "Not allowed to get a photo: ${e.message}")
                finish()
            }
        }

        private fun cameraIntent(args: Bundle): Intent? {
            val context = requireContext()
            val captureFile = File(File(context.cacheDir, CAPTURE_DIR), "capture.jpg")
            captureFile.parentFile?.mkdirs()
            val captureUri = try {
                FileProvider.getUriForFile(context, context.packageName + ".provider", captureFile)
            } catch (e: IllegalArgumentException) {
                Log.e("Rides", "File provider does not share ${captureFile.parent}, using the photo library")
                return null
            }
            args.putString(ARG_CAPTURE_PATH, captureFile.absolutePath)
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_SOURCE) {
                @Suppress("DEPRECATION")
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            val args = requireArguments()
            val capturePath = args.getString(ARG_CAPTURE_PATH)
            if (resultCode == Activity.RESULT_OK) {
                val source = if (args.getBoolean(ARG_CAMERA) && capturePath != null) Uri.fromFile(File(capturePath)) else data?.data
                if (source != null && writeOutput(source, args)) {
                    @Suppress("DEPRECATION")
                    parentFragment?.onActivityResult(RESULT_PICK_IMAGE, Activity.RESULT_OK, null)
                }
            }
            capturePath?.let { File(it).delete() }
            finish()
        }

        private fun writeOutput(source: Uri, args: Bundle): Boolean {
            val context = context ?: return false
            val output: Uri = args.getParcelable(ARG_OUTPUT) ?: return false
            val maxWidth = args.getInt(ARG_MAX_WIDTH)
            val maxHeight = args.getInt(ARG_MAX_HEIGHT)

            var bitmap = BitmapHelper.readBitmap(context, source, maxOf(maxWidth, maxHeight)) ?: return false
            if (args.getBoolean(ARG_SQUARE) && bitmap.width != bitmap.height) {
                val side = minOf(bitmap.width, bitmap.height)
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
            }
            if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
                // Keep the proportions: the side that overshoots more decides the scale.
                val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
                val width = maxOf(1, Math.round(bitmap.width * scale))
                val height = maxOf(1, Math.round(bitmap.height * scale))
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            }

            return try {
                val outputPath = output.path
                val stream = if (output.scheme == "file" && outputPath != null) {
                    val file = File(outputPath)
                    file.parentFile?.mkdirs()
                    FileOutputStream(file)
                } else {
                    context.contentResolver.openOutputStream(output) ?: return false
                }
                stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: IOException) {
                Log.e("Rides", "Failed to write photo to $output: ${e.message}")
                false
            }
        }

        private fun finish() {
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        companion object {
            const val TAG = "photoRequest"
            const val ARG_OUTPUT = "output"
            const val ARG_SQUARE = "square"
            const val ARG_MAX_WIDTH = "maxWidth"
            const val ARG_MAX_HEIGHT = "maxHeight"
            const val ARG_CAMERA = "camera"
            const val ARG_CAPTURE_PATH = "capturePath"
            private const val REQUEST_SOURCE = 1
            private const val CAPTURE_DIR = "photo"
        }
    }

    companion object {
        /**
         * Request code the asking fragment's onActivityResult gets once the picture is written.
         */
        const val RESULT_PICK_IMAGE = 4201
    }
}
