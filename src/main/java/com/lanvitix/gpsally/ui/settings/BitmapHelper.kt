package com.lanvitix.gpsally.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

import dbg.Log

import java.io.IOException

/**
 * Reads pictures from file or content URIs the way they are meant to be seen: camera photos are
 * turned upright by their EXIF orientation.
 */
object BitmapHelper {

    /**
     * Decodes the picture at uri, or returns null when it cannot be read. With minSide above 0,
     * large pictures are decoded at a power-of-two fraction of their size, as small as possible
     * while both sides stay at least minSide: a 4000x3000 photo with minSide 190 decodes at
     * 500x375, since one more halving would leave 187 < 190.
     */
    fun readBitmap(context: Context, uri: Uri, minSide: Int = 0): Bitmap? {
        val resolver = context.contentResolver
        try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // With inJustDecodeBounds the decode returns null and only fills in the bounds.
            val boundsStream = resolver.openInputStream(uri) ?: return null
            boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Log.e("Rides", "Not a picture: $uri")
                return null
            }

            var sampleSize = 1
            if (minSide > 0) {
                while (bounds.outWidth / (sampleSize * 2) >= minSide && bounds.outHeight / (sampleSize * 2) >= minSide) {
                    sampleSize *= 2
                }
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null

            val degrees = resolver.openInputStream(uri)?.use { rotationDegrees(ExifInterface(it)) } ?: 0
            if (degrees == 0) {
                return bitmap
            }
            val matrix = Matrix()
            matrix.postRotate(degrees.toFloat())
            val upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (upright != bitmap) {
                bitmap.recycle()
            }
            return upright
        } catch (e: IOException) {
            Log.e("Rides", "Failed to read picture $uri: ${e.message}")
        } catch (e: SecurityException) {
            Log.e("Rides", "No access to picture $uri: ${e.message}")
        } catch (e: OutOfMemoryError) {
            Log.e("Rides", "Picture too large $uri")
        }
        return null
    }

    private fun rotationDegrees(exif: ExifInterface): Int {
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
